/*
 * Reads a beacon configuration stored as JSON in a local file and maps it with Gson onto a
 * BeaconRepository, returning null when the file cannot be opened.
 */
package com.veldazo.watchout.beacons.android.util;

import com.google.gson.Gson;
import com.veldazo.watchout.beacons.android.model.BeaconRepository;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class BeaconRepositoryParser {

    public BeaconRepositoryParser() {
    }

    // Build the BeaconRepository from a JSON Object created with Gson.
    public BeaconRepository buildBeaconsRepository(String url) {
        Gson gson = new Gson();
        BeaconRepository beaconRepository = null;

        BufferedReader br = null;
        try{
            // The argument is opened as a local file path, not fetched over the network. A missing
            // file is logged and leaves the result null, which BeaconsMonitorManager checks for.
            br = new BufferedReader(new FileReader(url));
            beaconRepository = gson.fromJson(br, BeaconRepository.class);
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if (br != null) try { br.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        return beaconRepository;
    }

}
