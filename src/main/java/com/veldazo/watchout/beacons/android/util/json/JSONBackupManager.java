/*
 * Keeps one copy of a JSON file in a fixed backup folder and copies it back on request, naming the
 * copy by jsonFileName.
 */
package com.veldazo.watchout.beacons.android.util.json;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@Singleton
public class JSONBackupManager {

    public static final String BACKUP_PATH_ROOT = "/data/data/com.veldazo.watchout.beacons/backup/";
    @Inject
    FileUtils fileUtils;

    @Inject
    public JSONBackupManager() {
    }

    /**
     * jsonPath is the full path of the file to save, and copy errors are printed and dropped.
     */
    public void createBackup(String jsonPath, String jsonFileName) {
        File dataFile = new File(jsonPath);
        File backupFolder = new File(BACKUP_PATH_ROOT);

        try {
            fileUtils.copyFile(new FileInputStream(dataFile), backupFolder, jsonFileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here jsonPath names the destination folder, which the copy creates if its parent exists.
     */
    public void restoreBackup(String jsonPath, String jsonFileName) {
        File backupFile = new File(BACKUP_PATH_ROOT + jsonFileName);
        File dataFolder = new File(jsonPath);
        try {
            fileUtils.copyFile(new FileInputStream(backupFile), dataFolder, jsonFileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
