/*
 * Keeps progress (five counters, five flags and a 6-by-25 int grid) in one record of a record
 * store named "Madcap_Octopi". The constructor loads record 1 if the store has records; otherwise
 * it zeroes every field and writes a first record through store. toBytes and fromBytes share one
 * layout: the counters as ints, then the flags as booleans, then the grid row by row. Failures are
 * caught and ignored, so fields keep whatever values they held. index is a field used as a loop
 * counter by toBytes, fromBytes and clear.
 */
package mivevan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class SaveData {
  int[] counters = new int[5];
  boolean[] flags = new boolean[5];
  /**
   * Field initialisers run in order, so rows and cols are already set when grid is allocated from
   * them.
   */
  private int rows = 6;
  private int cols = 25;
  int[][] grid = new int[this.rows][this.cols];
  private boolean recordMissing;
  private int index;
  
  SaveData() {
    try {
      RecordStore rs;
      int recordCount = (rs = RecordStore.openRecordStore("Madcap_Octopi", true)).getNumRecords();
      if (recordCount <= 0) {
        // The store is closed first because store opens it again on its own.
        rs.closeRecordStore();
        this.clear();
        this.store(true);        
      } else {
        // Record 1 is used because it is the first id a record store hands out, and it is the id
        // store writes to.
        this.fromBytes(rs.getRecord(1));
        rs.closeRecordStore();  
      }
    } catch (Exception e) {
      ;
    }
  }
  
  private byte[] toBytes() {
    byte[] bytes = null;
    ByteArrayOutputStream os = null;
    DataOutputStream ds = null;
    try {
      os = new ByteArrayOutputStream();
      ds = new DataOutputStream(os);
      
      for( this.index = 0; this.index < this.counters.length; this.index++) {
        ds.writeInt(this.counters[this.index]);
      }
      for( this.index = 0; this.index < this.flags.length; this.index++) {
        ds.writeBoolean(this.flags[this.index]);
      }
      
      for (this.index = 0; this.index < this.rows; ++this.index)
        for (int j = 0; j < this.cols; ++j)
          ds.writeInt(this.grid[this.index][j]);
      // Size: 5 ints at 4 bytes each, plus 5 booleans at 1 byte each, plus 150 grid ints at 4
      // bytes each, gives 20 + 5 + 600 = 625 bytes.
      bytes = os.toByteArray();
    } catch (Exception ex) {}
    finally {
      // If the stream was never created, ds is null and the resulting exception is absorbed here.
      try { ds.close(); } catch (Exception ex1) {}
      try { os.close(); } catch (Exception ex1) {}
    }
    return bytes;
  }
  
  private void fromBytes(byte[] bytes) {
    DataInputStream ds = null;
    try {
      ds = new DataInputStream(new ByteArrayInputStream(bytes));
      for( int i = 0; i < this.counters.length; i++) {
        this.counters[i] = ds.readInt();
      }
      for( int i = 0; i < this.flags.length; i++) {
        this.flags[i] = ds.readBoolean();
      }
      // If the record is shorter than the layout, a read throws partway, and the fields not yet
      // reached keep their old values.
      for (this.index = 0; this.index < this.rows; this.index++)
        for (int j = 0; j < this.cols; j++)
          this.grid[this.index][j] = ds.readInt();
    } catch (Exception ex) {}
    finally {
      try { ds.close(); } catch (Exception ex1) {}
    }
  }

  public final void save() {
    this.store(true);
  }
  
  /**
   * Adds a record when the store is empty; otherwise it overwrites record 1 with the current
   * fields.
   */
  public final void store(boolean newData) {
    try {
      RecordStore rs;
      int recordCount = (rs = RecordStore.openRecordStore("Madcap_Octopi", true)).getNumRecords();
      if (recordCount <= 0) {
        this.recordMissing = true;
      } else {
        this.recordMissing = false;
      }
      byte[] bytes = this.toBytes();
      int recordId = 1;
      try {
        if (this.recordMissing) {
          rs.addRecord(bytes, 0, bytes.length);
        } else {
          rs.setRecord(recordId, bytes, 0, bytes.length);
        }
      } catch (RecordStoreNotFoundException re) {
      } catch (Exception ex) {}
      rs.closeRecordStore();
    } catch (Exception ex) {}
  }
  
  private void clear() {
      for (this.index = 0; this.index < this.counters.length; this.index++) {
        this.counters[this.index] = 0;
      }
      for (int i = 0; i < this.flags.length; ++i) {
        this.flags[i] = false;
      }
      for (this.index = 0; this.index < this.rows; ++this.index)
        for (int j = 0; j < this.cols; ++j)
          this.grid[this.index][j] = 0;
  }
}
