/*
 * Holds one S3 client built from the eds.s3.* properties and uses it to store local files in a
 * single configured bucket under keys the caller chooses. Region defaults to us-east-1 and bucket
 * to robot.
 */
package com.qualano.robot.service;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.File;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Uploads check pictures to the EDS object store through its S3 API (path-style addressing).
 */
@Service
public class EdsOssFileUploadService {

    @Value("${eds.s3.endpoint}")
    private String endpoint;

    @Value("${eds.s3.region:us-east-1}")
    private String region;

    @Value("${eds.s3.bucket:robot}")
    private String bucket;

    @Value("${eds.s3.access-key:}")
    private String accessKey;

    @Value("${eds.s3.secret-key:}")
    private String secretKey;

    private AmazonS3 client;

    @PostConstruct
    public void init() {
        client = AmazonS3ClientBuilder.standard()
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, region))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey)))
                .withPathStyleAccessEnabled(true)
                .build();
    }

    /**
     * Puts the file into the bucket under the given key.
     */
    public PutObjectResult simpleUploadToEDS(String key, File file) {
        // A put under a key that already exists replaces that object, and any client exception
        // reaches the caller.
        return client.putObject(bucket, key, file);
    }
}
