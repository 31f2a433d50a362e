// Stand-in for the COS XML SDK: stores objects in a local folder instead of the cloud bucket.
// Objects go to <root>/<bucket>/<cosPath>; root is the system property "cos.root" if set, else <files dir>/cos.
package com.tencent.cos.xml;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CosXmlService {

    private static final String TAG = "CosXmlService";

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
            QCloudCredentialProvider credentialProvider) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Copies srcPath to the object cosPath of bucket, after getting credentials from the provider.
     * Blocking; the transfer classes call it off the main thread.
     */
    public CosXmlResult putObject(String bucket, String cosPath, String srcPath)
            throws CosXmlClientException {
        // The COS SDK's putObject takes a PutObjectRequest and returns a PutObjectResult; here it
        // takes the bucket, key and path.
        QCloudLifecycleCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("cannot get credentials: " + e.getMessage(), e);
        }
        // Credentials are only checked for a secret id here and sign nothing, while the COS SDK
        // signs each request with them.
        if (credentials == null || TextUtils.isEmpty(credentials.getSecretId())) {
            throw new CosXmlClientException("no credentials");
        }
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(cosPath)) {
            throw new CosXmlClientException("bucket and cosPath are required");
        }
        File source = srcPath == null ? null : new File(srcPath);
        if (source == null || !source.isFile()) {
            throw new CosXmlClientException("source file not found: " + srcPath);
        }

        String key = cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        File bucketDir = new File(root(), bucket);
        File target = new File(bucketDir, key);
        try {
            String bucketPath = bucketDir.getCanonicalPath() + File.separator;
            if (!target.getCanonicalPath().startsWith(bucketPath)) {
                throw new CosXmlClientException("cosPath leaves the bucket: " + cosPath);
            }
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new CosXmlClientException("cannot store " + cosPath + ": " + e.getMessage(), e);
        }

        if (config != null && config.isDebuggable()) {
            Log.d(TAG, "put " + (config.isHttpsEnabled() ? "https" : "http") + " " + config.getRegion()
                    + " " + bucket + "/" + key + " -> " + target);
        }
        CosXmlResult result = new CosXmlResult();
        // A file: URI of the local copy here, not the object's bucket URL that the COS SDK gives.
        result.accessUrl = target.toURI().toString();
        return result;
    }

    private File root() {
        String root = System.getProperty("cos.root");
        return TextUtils.isEmpty(root) ? new File(context.getFilesDir(), "cos") : new File(root);
    }
}
