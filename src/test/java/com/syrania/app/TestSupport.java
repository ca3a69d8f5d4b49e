/*
 * Shared test setup. Each test's StandIn rule copies stubs/content into a new temporary folder,
 * starts StandInServer on that copy as a proxy, and after the test waits for queued AsyncTasks
 * before stopping the server. content points at the copy, so tests can rewrite or delete feed
 * files without changing stubs/content. waitFor and awaitTasks let the test thread wait for the
 * app's background loading.
 */
package com.syrania.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Starts the stand-in server for a test and waits for the app's background work. */
final class TestSupport {
    /**
     * Reassigned by every startServer call, so it always names the copy used by the running test.
     */
    static File content;

    /** The stand-in server on a fresh copy of stubs/content, reached through the proxy setting. */
    static StandInServer startServer() throws IOException {
        Path source = new File("stubs/content").toPath();
        Path copy = Files.createTempDirectory("content");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                // Files.walk lists a directory before its entries, so each directory is created
                // before the files copied into it; the relative path is resolved as a string under
                // the copy.
                Path target = copy.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        content = copy.toFile();
        return StandInServer.startAsProxy(content);
    }

    /** The stand-in server for one test: started before it, stopped once the test's AsyncTasks end. */
    static final class StandIn extends ExternalResource {
        StandInServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            // Waiting first lets any task still fetching finish before the server goes away.
            awaitTasks();
            server.stop();
        }

        /** Stops the server but keeps the proxy setting on its dead port: the services give no answer. */
        void stopServer() {
            // The port is read before stop and written back afterwards with the host, so later
            // requests go to the closed port and fail.
            String port = System.getProperty("http.proxyPort");
            server.stop();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Waits for the AsyncTasks started so far: the app's tasks run on AsyncTask's serial executor. */
    static void awaitTasks() {
        try {
            // An empty task queued on the serial executor runs only after every earlier task, and
            // get() blocks until it is done.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... none) {
                    return null;
                }
            }.execute().get();
        } catch (Exception e) {
            // Interruption or a failed task becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks work on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds. Each pass runs the main looper, so results posted by
        // background tasks are applied, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app's connectivity checks see it as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private TestSupport() {
    }
}
