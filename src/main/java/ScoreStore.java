/*
 * Keeps twelve integers in a record store, one 4-byte record per value, with record id 1 + i
 * holding index i. The constructor opens or creates the store and either writes defaults into an
 * empty one or loads existing records into values; saveValues overwrites records in place and
 * closeStore comes last. Exceptions are swallowed, leaving earlier results or defaults in place.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {
	//给保存的数字
    protected static int[] values = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };
                                        
	protected static RecordStore store;
    protected static RecordEnumeration records;

    public ScoreStore(String storeName) {
    	store = null;
        records = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
        	records = store.enumerateRecords(null, null, true);

        	// An empty store gets twelve new records, numbered from 1, which the 1 + i mapping
        	// relies on.
        	if (!records.hasNextElement()) {
                writeDefaults();
        	} else {
        		values = loadValues();
        	}
        } catch (Exception e) {
        }
    }

    // 根据上面的数字创建数据记录
    private void writeDefaults() {
        try {
        	for (int i = 0; i < values.length; i++) {                      
        		ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        		DataOutputStream dataOut = new DataOutputStream(bytesOut);        		
        		dataOut.writeInt(values[i]);
        		byte[] data = bytesOut.toByteArray();
        		// 参数分别为要保存的数据; 保存开始地址; 保存字节数                	
        		store.addRecord(data, 0, data.length);
        		bytesOut.close();
        		dataOut.flush();
        	}
        }
        catch (Exception e) {
        }
    }

    public void saveValues(int[] newValues) {
    	try {
			for (int i = 0; i < newValues.length; i++) {
				ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
				DataOutputStream dataOut = new DataOutputStream(bytesOut);

				dataOut.writeInt(newValues[i]);

				byte[] data = bytesOut.toByteArray();
				// setRecord only replaces existing ids, so an index with no record throws and ends
				// the loop with earlier records already written.
				store.setRecord(1 + i, data, 0, data.length);

				bytesOut.close();
				dataOut.flush();
			}
    	} catch (Exception e) {
    	}
    }

    // 获取数据
    public int[] loadValues() {
    	int[] returnValues = new int[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };

        try {
            for (int i = 0; i < returnValues.length; i++) {
                ByteArrayInputStream bytesIn = new ByteArrayInputStream(store.getRecord(1 + i));
                DataInputStream dataIn = new DataInputStream(bytesIn);
                
                // A missing or short record returns values read so far plus defaults; failing at
                // index 4 keeps 0 to 3 and defaults 4 to 11.
                returnValues[i] = dataIn.readInt();
            }

            return returnValues;
        } catch (Exception e) {
            return returnValues;
        }
    }
    
    public void closeStore() {
    	try {
        	store.closeRecordStore();
    	} catch (Exception e) {
    	}
    }
}
