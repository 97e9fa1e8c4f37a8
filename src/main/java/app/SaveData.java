/*
 * Stores the player's cash as an int and the gallery unlock string in two RMS record stores, each
 * meant to hold one record. The constructor opens both stores, writes the defaults (0 and the
 * current settings string) into any store that has no records, and closes them again. Each save or
 * load method then reopens its store by name, does its work and closes it. Loads write into the
 * static fields cash and settings, which callers read after loading. Exceptions are caught, so a
 * failed load leaves the static value as it was.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveData
{
  /**
   * Store handles are reassigned on every open and are closed at the end of each method, so they
   * are not kept open between calls.
   */
  private RecordStore cashStore;
  private RecordStore settingsStore;
  /**
   * Filled by loadCash; it keeps its last value if a load fails.
   */
  public static int cash = 0;

  // one "0"/"1" unlock flag per gallery picture
  public static String settings = "0~0~0~0~0~0~0~0~0~0~";

  public SaveData(MenuCanvas menu)
  {
    try
    {
      cashStore = RecordStore.openRecordStore("BCas000", true);

      settingsStore = RecordStore.openRecordStore("BcasGl000", true);
    }
    catch (Exception e)
    {
    }

    if (!hasCashRecord())
      saveCash(0);

    if (!hasSettingsRecord())
      saveSettings(settings);

    try
    {
      cashStore.closeRecordStore();
      settingsStore.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }

  /**
   * True only when the store has at least one record; a RecordStoreException counts as empty, so
   * the constructor then writes the default.
   */
  private boolean hasCashRecord() {
    try {
      if (cashStore.getNumRecords() <= 0)
        return false;
      return true;
    } catch (RecordStoreException e) {
      System.out.println(e);
      e.printStackTrace();
    }return false;
  }

  private boolean hasSettingsRecord() {
    try {
      if (settingsStore.getNumRecords() <= 0)
        return false;
      return true;
    } catch (RecordStoreException e) {
      System.out.println(e);
      e.printStackTrace();
    }return false;
  }

  /**
   * The string is written with writeUTF, which adds a two-byte length before the modified UTF-8
   * bytes; readUTF in loadSettings expects exactly this layout.
   */
  public final void saveSettings(String value)
  {
    try
    {
      settingsStore = RecordStore.openRecordStore("BcasGl000", true);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      DataOutputStream dataOutput = new DataOutputStream(output);
      dataOutput.writeUTF(value);
      dataOutput.flush();
      byte[] bytes = output.toByteArray();

      // overwrite the last record if one exists
      if (settingsStore.getNumRecords() > 0)
      {
        RecordEnumeration enumeration = settingsStore.enumerateRecords(null, null, true);
        // Because the store has at least one record here, the loop always replaces this starting
        // value with an enumerated id. With a single record, that is the id of the record being
        // overwritten.
        int recordId = 1;
        while (enumeration.hasNextElement())
          recordId = enumeration.nextRecordId();
        enumeration.destroy();
        settingsStore.setRecord(recordId, bytes, 0, bytes.length);
      } else {
        settingsStore.addRecord(bytes, 0, bytes.length);
      }
      output.reset();
      output.close();
      dataOutput.close();
      settingsStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("Problen in Write Setting DB=" + e);
    }
  }

  /**
   * Reads records by id from 1 up to the record count, so it assumes the ids run on from 1. Each
   * record overwrites settings, so the last one read wins, and every record must fit the 1500-byte
   * buffer.
   */
  public final void loadSettings()
  {
    try {
      settingsStore = RecordStore.openRecordStore("BcasGl000", true);
      byte[] bytes = new byte[1500];
      ByteArrayInputStream input = new ByteArrayInputStream(bytes);
      DataInputStream dataInput = new DataInputStream(input);

      for (int j = 1; j <= settingsStore.getNumRecords(); j++) {
        settingsStore.getRecord(j, bytes, 0);
        settings = dataInput.readUTF();
        // Moves the stream back to the start of the shared buffer so the next record is read from
        // offset 0.
        input.reset();
      }
      input.close();
      dataInput.close();
      settingsStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("Problen in Read Setting DB=" + e);
    }
  }

  /**
   * Writes the amount as a four-byte big-endian int. The record to overwrite is chosen the same
   * way as in saveSettings.
   */
  public final void saveCash(int amount)
  {
    try
    {
      cashStore = RecordStore.openRecordStore("BCas000", true);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      DataOutputStream dataOutput = new DataOutputStream(output);
      dataOutput.writeInt(amount);
      dataOutput.flush();
      byte[] bytes = output.toByteArray();

      // overwrite the last record if one exists
      if (cashStore.getNumRecords() > 0)
      {
        RecordEnumeration enumeration = cashStore.enumerateRecords(null, null, true);
        int recordId = 1;
        while (enumeration.hasNextElement())
          recordId = enumeration.nextRecordId();
        enumeration.destroy();
        cashStore.setRecord(recordId, bytes, 0, bytes.length);
      } else {
        cashStore.addRecord(bytes, 0, bytes.length);
      }
      output.reset();
      output.close();
      dataOutput.close();
      cashStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("Problen in Write Setting DB=" + e);
    }
  }

  /**
   * Reads records in the same way as loadSettings, with readInt, so the last record's value ends
   * up in cash.
   */
  public final void loadCash()
  {
    try {
      cashStore = RecordStore.openRecordStore("BCas000", true);
      byte[] bytes = new byte[1500];
      ByteArrayInputStream input = new ByteArrayInputStream(bytes);
      DataInputStream dataInput = new DataInputStream(input);

      for (int j = 1; j <= cashStore.getNumRecords(); j++) {
        cashStore.getRecord(j, bytes, 0);
        cash = dataInput.readInt();
        input.reset();
      }
      input.close();
      dataInput.close();
      cashStore.closeRecordStore();
    }
    catch (Exception e)
    {
      System.out.println("Problen in Read Setting DB=" + e);
    }
  }
}
