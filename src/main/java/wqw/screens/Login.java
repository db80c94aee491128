/*
 * Each store holds a single record of UTF strings, written and read back in a fixed order.
 * loadAccount and saveAccount use the store "account" with four fields. load and save use the
 * store "a" + key with three fields. write serializes the values with writeUTF into record 1. read
 * decodes record 1 in the same order into a fresh defaults array, so both sides must agree on the
 * field count and order.
 */
package wqw.screens;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Saved logins in the record store: the app's own account ("account": name, password, save flag,
 * reconnect flag) and, per logged-in user, a second account ("a" + user: name, password, "1" when
 * it is remembered).
 */
public final class Login {

    public static String[] loadAccount() {
        // Defaults when nothing is stored: empty name and password, save flag "1", reconnect flag
        // "0".
        return read("account", new String[]{"", "", "1", "0"});
    }

    public static void saveAccount(String name, String password, String saveFlag, String reconnectFlag) {
        write("account", new String[]{name, password, saveFlag, reconnectFlag});
    }

    public static String[] load(String key) {
        return read("a" + key, new String[]{"", "", "0"});
    }

    public static void save(String user, String password, boolean remember, String key) {
        // Without remember, the password is stored as "" and the flag as "0". For example,
        // save("bob", "pw", false, "x") writes {"bob", "", "0"} to store "ax", and load("x") then
        // returns an empty password.
        write("a" + key, new String[]{user, remember ? password : "", remember ? "1" : "0"});
    }

    // a missing or unreadable record gives the defaults
    private static String[] read(String store, String[] values) {
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            // An empty store leaves every default in place. If the record holds fewer strings than
            // values, readUTF throws partway, and the array is returned with only the fields read
            // before that point replaced.
            if (rs.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.readUTF();
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            LogScreen.log(e);
        }
        return values;
    }

    private static void write(String store, String[] values) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < values.length; i++) {
                // writeUTF throws on a null value, so nothing is stored and the exception is only
                // logged.
                out.writeUTF(values[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(store, true);
            // Any existing record is overwritten at id 1, so repeated saves replace the stored
            // values instead of appending new records.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            LogScreen.log(e);
        }
    }
}
