package com.raltafen.mitrachannel;

/**
 * The type of AllNewsActivity's connection-check field; no member of it is called.
 */
public class ChkInternetConnection {
}
