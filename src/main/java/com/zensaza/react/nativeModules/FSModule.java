/*
 * Gives JavaScript promise-based calls to test whether a path exists and to delete a file or a
 * whole directory tree. Failures become promise rejections through reject. A FileNotFoundException
 * rejects with code "ENOENT", and any other exception rejects with its message and no code.
 */
package com.zensaza.react.nativeModules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@ReactModule(name = FSModule.MODULE_NAME)
public class FSModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;
    static final String MODULE_NAME = "FSModule";

    public FSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void exists(String filePathString, Promise promise) {
        try {
            File file = new File(filePathString);
            // A missing path resolves to false rather than rejecting.
            promise.resolve(file.exists());
        } catch (Exception e) {
            e.printStackTrace();
            reject(promise, filePathString, e);
        }
    }

    @ReactMethod
    public void delete(String filePathString, Promise promise) {

        try {
            File file = new File(filePathString);
            if (!file.exists()) {
                // A missing path takes the generic branch in reject, because a plain Exception is
                // thrown here and not a FileNotFoundException.
                throw new Exception("File does not exist");
            }
            DeleteRecursive(file);
            promise.resolve(null);
        } catch (Exception e) {
            e.printStackTrace();
            reject(promise, filePathString, e);
        }
    }

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory. The
     * first entry that cannot be deleted stops the walk with an IOException, and entries already
     * removed stay gone.
     */
    private void DeleteRecursive(File fileOrDirectory) throws IOException {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);
        if (!fileOrDirectory.delete())
            throw new IOException("Could not delete " + fileOrDirectory);
    }

    private void reject(Promise promise, String filePath, Exception ex) {
        if (ex instanceof FileNotFoundException) {
            rejectFileNotFound(promise, filePath);
            return;
        }
        promise.reject(null, ex.getMessage());
    }

    private void rejectFileNotFound(Promise promise, String filePath) {
        promise.reject("ENOENT", "ENOENT: no such file or directory, open '" + filePath + "'");
    }
}
