package com.solrorix.poultryfarmcollection;

import com.solrorix.poultryfarmcollection.stubserver.ReplacementServer;

import org.junit.rules.ExternalResource;

import java.net.BindException;

/**
 * A fresh replacement web service on the port the app's base_url names, for one test. Other builds
 * on this machine may hold the port for a while, so binding is retried for up to a minute.
 */
public class ServerRule extends ExternalResource {

    private ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        long start = System.currentTimeMillis();
        long end = start + 60000;
        while (true) {
            ReplacementServer candidate = new ReplacementServer();
            try {
                candidate.start(ReplacementServer.DEFAULT_PORT);
                server = candidate;
                if (System.currentTimeMillis() - start > 1000) {
                    System.out.println("ServerRule: waited " + (System.currentTimeMillis() - start) + " ms for the port");
                }
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    public ReplacementServer server() {
        return server;
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }
}
