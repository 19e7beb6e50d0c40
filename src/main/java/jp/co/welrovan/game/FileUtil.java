package jp.co.welrovan.game;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * Keeps the user id in a file in the app's files directory, so it stays the same across launches.
 */
public class FileUtil {
    private static final String UUID_FILE_NAME = "uuid.txt";
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Returns the stored user id, making and storing a random one on the first call.
     */
    public static String createUUID() {
        File file = new File(context.getFilesDir(), UUID_FILE_NAME);
        try {
            if (file.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    return reader.readLine();
                } finally {
                    reader.close();
                }
            }
            String uuid = UUID.randomUUID().toString();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(uuid.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return uuid;
        } catch (IOException e) {
            Log.e("FileUtil", "createUUID: " + e.getMessage());
            return null;
        }
    }
}
