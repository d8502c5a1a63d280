/*
 * Robolectric test checking that a person-info row added through PersoninfoDao is returned by both
 * query methods and is removed again by deleteAll.
 */
package com.meldetec.www.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldetec.www.data.PersonInfoORM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersoninfoDaoTest {

    @Test
    public void storesReadsBackAndClearsTheSessionUser() {
        PersoninfoDao dao = new PersoninfoDao(RuntimeEnvironment.getApplication());
        // Clearing first means the size check below counts only the row added here, whatever an
        // earlier run left in the table.
        dao.deleteAll();
        dao.add(new PersonInfoORM("13800000001", "王建国", "/a.png", 120, "tok", "1001", 7200));

        List<PersonInfoORM> all = dao.queryForAll();
        assertEquals(1, all.size());
        assertEquals("1001", all.get(0).getUser_id());
        assertEquals("tok", all.get(0).getToken());
        // With exactly one row stored, queryOne has to yield that same row, so its nickname must
        // match the one added.
        assertEquals("王建国", dao.queryOne().getNickname());

        dao.deleteAll();
        assertTrue(dao.queryForAll().isEmpty());
    }
}
