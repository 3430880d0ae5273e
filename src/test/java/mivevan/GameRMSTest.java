/*
 * Checks GameRMS against the in-memory record store of the booted phone. A first start leaves one
 * 625-byte record, saveParamsToDB overwrites that record while saveSettings writes nothing, and
 * expandToVars given a cut-short record fills only what it covers.
 */
package mivevan;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The progress record: its layout, a short record, and what reaches the record store. */
public class GameRMSTest {
	@BeforeClass
	public static void phone() {
		Phone.boot();
	}

	@Test
	public void firstStartStoresDefaultsAsOneRecordWhichReadsBack() throws Exception {
		// The store must already exist, because with false as its second argument openRecordStore
		// throws instead of creating it.
		RecordStore db = RecordStore.openRecordStore("Madcap_Octopi", false);
		assertEquals(1, db.getNumRecords());
		assertEquals(625, db.getRecordSize(1));
		db.closeRecordStore();

		GameRMS saved = new GameRMS();
		saved.level_Unlocked[3] = 12;
		saved.room_Completed[2] = true;
		saved.bestScore[4][24] = 2;
		saved.saveSettings();
		// A fresh GameRMS reads the stored record, so a 0 here shows the 12 never reached the
		// store.
		assertEquals("saveSettings writes nothing", 0, new GameRMS().level_Unlocked[3]);
		saved.saveParamsToDB();
		GameRMS read = new GameRMS();
		assertEquals(12, read.level_Unlocked[3]);
		assertTrue(read.room_Completed[2]);
		assertEquals(2, read.bestScore[4][24]);
		db = RecordStore.openRecordStore("Madcap_Octopi", false);
		assertEquals("the record is overwritten, not added", 1, db.getNumRecords());
		db.closeRecordStore();
	}

	@Test
	public void aShortRecordFillsWhatItHoldsAndLeavesTheRest() {
		GameRMS from = new GameRMS();
		from.level_Unlocked[0] = 7;
		from.room_Completed[0] = true;
		from.room_Completed[1] = true;
		byte[] record = from.compressToByte();
		assertEquals(625, record.length);
		GameRMS into = new GameRMS();
		into.room_Completed[4] = true;
		into.bestScore[1][0] = 3;
		// Only the first 22 bytes go in. Fields past them keep what was set on into, namely
		// room_Completed[4] and bestScore[1][0].
		into.expandToVars(Arrays.copyOf(record, 22));
		assertEquals(7, into.level_Unlocked[0]);
		assertTrue(into.room_Completed[0]);
		assertTrue(into.room_Completed[1]);
		assertTrue(into.room_Completed[4]);
		assertEquals(3, into.bestScore[1][0]);
	}
}
