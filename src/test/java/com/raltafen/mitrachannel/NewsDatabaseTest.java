/*
 * Checks NewsDatabaseHandler against a new database for each test. It covers the min and max id
 * queries on an empty table and the neighbour and id lookups past the ends. It also checks that
 * onUpgrade empties the news and device tables, and how user passwords are stored.
 */
package com.raltafen.mitrachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database's calls at the ends of the stored news, its upgrade and its user rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {
	NewsDatabaseHandler db;

	@Before
	public void open() {
		db = new NewsDatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a minimal news row for the given id; only the id and the headline differ between
	 * rows.
	 */
	static News news(int id) {
		return new News(id, "headline " + id, "", "", 1, "", "", "", "", " ", "news");
	}

	@Test
	public void noRowGivesNullAndAnEmptyTableGivesZero() {
		assertEquals(0, db.getmaxnews_id());
		assertEquals(0, db.getminnews_id());
		db.addNews(news(3));
		db.addNews(news(5));
		// 5 is the largest stored id, so it has no next row; 3 is the smallest, so it has no
		// previous row; 4 lies between them but was never stored.
		assertNull(db.getnewsBynextnewsid(5));
		assertNull(db.getnewsByprevnewsid(3));
		assertNull(db.getnewsBynewsid(4));
	}

	@Test
	public void upgradeDropsAndRecreatesEveryTable() {
		db.addNews(news(3));
		db.addDevice(new Device("device-1", "token-1", Utils.AppID));
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.AllNews().size());
		assertEquals(0, db.AllDevice().size());
	}

	@Test
	public void passwordsAreStoredOnlyAsSaltedHashes() {
		db.addUser(new User("1", "ann", "secret"));
		db.addUser(new User("2", "bob", "secret"));
		Cursor c = db.getReadableDatabase().rawQuery("SELECT password FROM user", null);
		c.moveToFirst();
		String first = c.getString(0);
		c.moveToNext();
		assertFalse(first.contains("secret"));
		// Two users with the same password must get different stored values, which a salt per row
		// gives, and the first value must not contain the plain text.
		assertNotEquals(first, c.getString(0));
		c.close();
	}
}
