/*
 * Stores strings as records in one MIDP record store and reads them back, either all at once or as
 * a window of consecutive records. readAllRecords also keeps the record id of each row it returns,
 * and deleteRecord uses those ids, so a deletion refers to a position in the last full read.
 * Failures are printed, not thrown, leaving callers with a null result or a true failure flag.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStoreWrapper {

    RecordStore store = null;
    /**
     * Opened with keepUpdated set to true, so it follows records added or deleted later; each read
     * still calls reset() to start again from the first record.
     */
    RecordEnumeration enumerator;
    private int[] recordIds;


    /** Opens the named record store, creating it if needed. */
    public RecordStoreWrapper(String name) {

        try {
            this.store = RecordStore.openRecordStore(name, true);
            this.enumerator = this.store.enumerateRecords(null, null, true);
            
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception occurred : " + ex.getMessage());
        }
    }

    /**
     * Returns true when the add failed, including when the store is full, and false on success;
     * the string is stored as bytes in the platform's default encoding.
     */
    public final boolean addRecord(String s) {
        boolean flag = false;
              
        try {
            byte[] rec = s.getBytes();
            this.store.addRecord(rec, 0, rec.length);
            System.out.println("Added Successfully");
            
        } catch (RecordStoreFullException ex) {
            flag = true;   
            
        } catch (Exception ex) {
            flag = true;
            ex.printStackTrace();            
        }
         System.out.println("INTO ADD :" );         
        return flag;
    }

    public final String[] readAllRecords() {        
        String[] rd = null;
        // Cleared first so a failed or empty read leaves no stale ids for deleteRecord.
        this.recordIds = null;
        System.gc();
        try {
            this.enumerator.reset();            
            int len = this.enumerator.numRecords();
            if (len != 0) {              
                System.out.println("No. of Records: " + len);
                rd = new String[len];
                this.recordIds = new int[len];
                byte[] rec = null;

                // Row i pairs rd[i] with recordIds[i]; a record with no data becomes an empty
                // string.
                for (int i = 0; this.enumerator.hasNextElement(); i++) {
                    this.recordIds[i] = this.enumerator.nextRecordId();
                    rec = this.store.getRecord(this.recordIds[i]);                    
                    if (rec == null) {
                        rd[i] = "";
                    } else {
                        rd[i] = new String(rec);
                    }
                   System.out.print("Record id: " + this.recordIds[i] + ", record: " + rd[i]);    
                }

                
            } else {               
                System.out.println("No records found");
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();            
            System.out.println("Exception occured  : " + ex.getMessage());

        }
        return rd;
    }

    /**
     * Skips the first start records in enumeration order, then collects up to count strings: with
     * 10 records, start 3 and count 4 give the fourth to seventh records. Returns null for an
     * empty store and an empty Vector when start is at or past the end.
     */
    public final Vector readRecordRange(int start, int count) {
        Vector q = null;
        System.gc();
        try {
            this.enumerator.reset();
            
            int len = this.enumerator.numRecords();
            if (len == 0) {
                System.out.println("No records found");
                
            } else {

                System.out.println("No. of Records: " + len);
              
                q = new Vector();
                byte[] rec = null;
                int i = 0;
                while (this.enumerator.hasNextElement()) {
                    if (i == start) {
                        break;
                    } else {
                        this.enumerator.nextRecord();
                        i++;
                    }
                }
                i = 0;
                while (this.enumerator.hasNextElement()) {

                    if (i == count) {
                        break;
                    } else {
                        int recId = this.enumerator.nextRecordId();
                        rec = this.store.getRecord(recId);
                        String x = "";
                        if (rec == null) {
                            x = "";
                        } else {
                            x = new String(rec);
                        }
                        q.addElement(x);
                        i++;

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();            
            System.out.println("Exception occurred : " + ex.getMessage());
        }
        return q;
    }

    /**
     * inx is a row index from the last readAllRecords, not a record id; without a prior read, or
     * with an index outside it, the failure is only printed.
     */
    public final void deleteRecord(int inx) {
        try {

            this.store.deleteRecord(this.recordIds[inx]);            
            
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("into delete Selected record " + ex.getMessage());
        }
    }
}
