// Stand-in for the AWS Kinesis recorders (aws-android-sdk-kinesis, not served by any registry here):
// records are kept as files, one per record, under <directory>/<recorder>/<stream>/, until
// submitAllRecords hands them to the delivery service (here a plain stand-in that only logs them)
// and deletes them, or deleteAllRecords drops them.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import android.util.Log;

import com.amazonaws.AmazonClientException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractKinesisRecorder {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final File root;

    AbstractKinesisRecorder(File directory, String name) {
        root = new File(directory, name);
    }

    public synchronized void saveRecord(String data, String streamName) {
        File stream = new File(root, streamName);
        stream.mkdirs();
        File record = new File(stream, System.currentTimeMillis() + "-" + SEQUENCE.incrementAndGet());
        try (FileOutputStream out = new FileOutputStream(record)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AmazonClientException("Error saving record", e);
        }
    }

    // Sends the records of each stream in the order they were saved; a record is deleted once sent.
    public synchronized void submitAllRecords() {
        File[] streams = root.listFiles();
        if (streams == null) return;
        for (File stream : streams) {
            File[] records = stream.listFiles();
            if (records == null) continue;
            Arrays.sort(records, (a, b) -> compare(a.getName(), b.getName()));
            for (File record : records) {
                try {
                    // Unlike the AWS SDK, which reads saved records in batches and puts them to
                    // the Kinesis service, here each record is read alone and passed to deliver.
                    deliver(stream.getName(), Files.readAllBytes(record.toPath()));
                } catch (IOException e) {
                    throw new AmazonClientException("Error reading record", e);
                }
                record.delete();
            }
        }
    }

    public synchronized void deleteAllRecords() {
        File[] streams = root.listFiles();
        if (streams == null) return;
        for (File stream : streams) {
            File[] records = stream.listFiles();
            if (records != null) for (File record : records) record.delete();
        }
    }

    // Stand-in for the delivery service: there is no AWS endpoint here, the record is only logged.
    private void deliver(String streamName, byte[] record) {
        Log.i(getClass().getSimpleName(), "delivered " + record.length + " bytes to " + streamName);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("-");
        String[] y = b.split("-");
        int c = Long.compare(Long.parseLong(x[0]), Long.parseLong(y[0]));
        return c != 0 ? c : Long.compare(Long.parseLong(x[1]), Long.parseLong(y[1]));
    }
}
