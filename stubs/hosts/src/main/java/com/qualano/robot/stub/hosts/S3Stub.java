package com.qualano.robot.stub.hosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.DigestUtils;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the S3 object store 001 EdsOssFileUploadService uploads pictures to with the AWS SDK,
 * path-style: endpoint http://127.0.0.1:9010/s3, objects at /s3/{bucket}/{key}. Objects are kept
 * in memory. PUT stores a plain or aws-chunked (signed streaming) body and answers the body's MD5
 * as ETag, which the SDK checks; GET and HEAD read an object back; every bucket exists (GET lists
 * it, GET ?acl answers an empty ACL).
 * The vision stand-in reads uploaded pictures from here by key.
 */
@RestController
@RequestMapping("/s3")
public class S3Stub {

    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();
    static final String NS = " xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\"";

    /** The object stored under this key in any bucket, or null. */
    static byte[] find(String key) {
        return OBJECTS.entrySet().stream().filter(e -> e.getKey().endsWith("/" + key)).map(Map.Entry::getValue).findFirst().orElse(null);
    }

    static String path(HttpServletRequest req) throws IOException {
        String p = URLDecoder.decode(req.getRequestURI().substring(req.getContextPath().length() + "/s3/".length()), "UTF-8");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    /** Decodes "size;chunk-signature=...\r\n data \r\n" chunks up to the zero-size one. */
    static byte[] dechunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int p = 0;
        while (p < in.length) {
            int eol = p;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            int size = Integer.parseInt(new String(in, p, eol - p, StandardCharsets.US_ASCII).split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(in, eol + 2, size);
            p = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    @PutMapping("/**")
    public ResponseEntity<Void> put(HttpServletRequest req, @RequestHeader HttpHeaders headers) throws IOException {
        String path = path(req);
        if (!path.contains("/")) {
            return ResponseEntity.ok().build();
        }
        byte[] body = StreamUtils.copyToByteArray(req.getInputStream());
        String sha = headers.getFirst("x-amz-content-sha256");
        if ((sha != null && sha.startsWith("STREAMING-")) || String.valueOf(headers.getFirst("Content-Encoding")).contains("aws-chunked")) {
            body = dechunk(body);
        }
        OBJECTS.put(path, body);
        return ResponseEntity.ok().eTag("\"" + DigestUtils.md5DigestAsHex(body) + "\"").build();
    }

    @GetMapping("/**")
    public ResponseEntity<byte[]> get(HttpServletRequest req) throws IOException {
        String path = path(req);
        if (!path.contains("/")) {
            String xml = req.getParameter("acl") != null ? "<AccessControlPolicy" + NS + "><Owner><ID>stub</ID></Owner><AccessControlList/></AccessControlPolicy>"
                    : "<ListBucketResult" + NS + "><Name>" + path + "</Name><Prefix></Prefix><IsTruncated>false</IsTruncated>"
                    + OBJECTS.entrySet().stream().filter(e -> e.getKey().startsWith(path + "/")).map(e -> "<Contents><Key>"
                    + e.getKey().substring(path.length() + 1) + "</Key><Size>" + e.getValue().length + "</Size></Contents>").collect(Collectors.joining())
                    + "</ListBucketResult>";
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_XML).body(xml.getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = OBJECTS.get(path);
        if (body == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).contentType(MediaType.APPLICATION_XML)
                    .body(("<Error><Code>NoSuchKey</Code><Key>" + path + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
        }
        return ResponseEntity.ok().eTag("\"" + DigestUtils.md5DigestAsHex(body) + "\"").contentType(MediaType.APPLICATION_OCTET_STREAM).body(body);
    }
}
