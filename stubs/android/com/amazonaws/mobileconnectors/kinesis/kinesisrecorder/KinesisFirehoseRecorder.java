// Stand-in for the AWS KinesisFirehoseRecorder (aws-android-sdk-kinesis, not served by any registry
// here): records for Firehose delivery streams, kept under <directory>/KinesisFirehoseRecorder (see
// AbstractKinesisRecorder).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;

public class KinesisFirehoseRecorder extends AbstractKinesisRecorder {

    /**
     * Region and credentials go unused here, unlike in the AWS SDK.
     */
    public KinesisFirehoseRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        super(directory, "KinesisFirehoseRecorder");
    }
}
