// Stand-in for the AWS KinesisRecorder (aws-android-sdk-kinesis, not served by any registry here):
// records for Kinesis streams, kept under <directory>/KinesisRecorder (see AbstractKinesisRecorder).
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.io.File;

public class KinesisRecorder extends AbstractKinesisRecorder {

    /**
     * Region and credentials go unused here, unlike in the AWS SDK.
     */
    public KinesisRecorder(File directory, Regions region, AWSCredentialsProvider credentialsProvider) {
        super(directory, "KinesisRecorder");
    }
}
