/*
 * Saves progress as one record: unlocked level per room, completed rooms and a 6 by 25 best-score
 * grid. The constructor reads it back at once, and an empty store gets zeroed defaults written as
 * its first record. The record has no field tags, so compressToByte and expandToVars must keep the
 * same field order.
 */
package mivevan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

class GameRMS
{	

	
	int level_Unlocked[] = new int[5];
	/**
	 * i is a loop counter shared by several methods.
	 */
	int i,j;
	boolean room_Completed[] ;
	
	int row = 6;
	int column = 25;
	int bestScore[][] ; 

	boolean storeEmpty; 
	
	
	GameRMS() 
	{
		room_Completed = new boolean[5] ;
		bestScore = new int[row][column];
		
		readParamsFromDB();
		
	}
	/**
	 * Writes 5 ints, 5 booleans and 150 ints: 20 + 5 + 600 = 625 bytes; returns null if writing
	 * fails.
	 */
	byte[] compressToByte() 
	{
		byte[] arr  =null;
		ByteArrayOutputStream out1 = null;
		DataOutputStream out = null;
		try 
		{
			out1  = new ByteArrayOutputStream();
			out = new DataOutputStream(out1);
			for (i = 0; i <level_Unlocked.length; i++)
				out.writeInt(level_Unlocked[i]);
			for (i = 0; i <room_Completed.length; i++)
				out.writeBoolean(room_Completed[i]);
			for ( i = 0; i < row; i++)
			{
				for (int j = 0; j <column ; j++) 
				{
					out.writeInt(bestScore[i][j]);
				}
			}
			arr = out1.toByteArray();
		} 
		catch (Exception e)
		{
		}
		finally
		{	
			
			try {out.close();} catch (Exception e1){}
			try {out1.close();}catch (Exception e1){}
		}
		return arr;
	}

	/**
	 * A short record stops at the failing read: fields read so far are updated, the rest keep
	 * their values.
	 */
	void expandToVars(byte[] arr)
	{
		DataInputStream in = null;
			try 
		{
			in = new  DataInputStream(new ByteArrayInputStream(arr)) ;
			for (int i = 0; i < level_Unlocked.length; i++)
				level_Unlocked[i] = in.readInt();
			for (int i = 0; i < room_Completed.length; i++)
				room_Completed[i] = in.readBoolean();
			for (i = 0; i < row; i++)
			{
				for (int j = 0; j < column; j++)
				{
					bestScore[i][j] = in.readInt();
				}
			}
		} 
		catch (Exception e) 
		{
		}
		finally
		{
			try 
			{
				in.close();
			} 
			catch (Exception e) 
			{}
		}
	
	}

	
	/**
	 * On an empty store addRecord makes the first record, ID 1, which setRecord and
	 * readParamsFromDB later use.
	 */
	private void insertData(RecordStore db, byte[] arr, int id) 
	{
		
		try 
		{
			if (storeEmpty) 
			{
				db.addRecord(arr, 0, arr.length);
			} 
			else 
			{
				db.setRecord(id, arr, 0, arr.length);
			}
		} 
		catch (RecordStoreNotFoundException e2) 
		{

		} 
		catch (Exception e1) 
		{}

	}
	
	public void saveSettings()
	{
		saveParamsToDB(false);
	}

	
	public void saveParamsToDB() 
	{
		saveParamsToDB(true);
	}

	
	
	
	
	/**
	 * With write false the store is only opened, storeEmpty refreshed and closed again, so
	 * saveSettings writes nothing.
	 */
	public void saveParamsToDB(boolean write) 
	{
		RecordStore db;
		
		try
		{
			db = RecordStore.openRecordStore("Madcap_Octopi", true);
			// storeEmpty must be refreshed first, since insertData uses it to choose between
			// adding and replacing.
			int count = db.getNumRecords();
			if (count < 1) 
				storeEmpty = true;
			else
				storeEmpty = false;
				
			if(write)
				insertData(db, compressToByte(), 1);

			db.closeRecordStore();
		} catch (Exception e) {
		}

	}

	public void readParamsFromDB() 
	{
		RecordStore db;
		try 
		{
			db = RecordStore.openRecordStore("Madcap_Octopi", true);
			int count = db.getNumRecords();
			if (count < 1) 
			{
				// Closed before saveParamsToDB reopens the store to add the defaults.
				db.closeRecordStore();
				initParam();	
				saveParamsToDB();
				return;
			}
			
			// Any failure is ignored, leaving the fields at their zero defaults.
			byte[] stream = db.getRecord(1);
			expandToVars(stream);
			db.closeRecordStore();
		} catch (Exception e) {
		}
	}


public void defaultParam()
{
	for (i = 0; i < level_Unlocked.length; i++)
	level_Unlocked[i] = 0;
	
	for (int i = 0; i < room_Completed.length; i++)
		room_Completed[i] = false;
	
	for ( i = 0; i < row; i++)
	{
		for (int j = 0; j <column ; j++) 
		{
			bestScore[i][j] =0;
		}
	}
}

	public void initParam()
	{
		defaultParam();
		
		
	}
	
}
