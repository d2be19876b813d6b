package com.lornevel.neithweb;

import com.lornevel.dispatchstub.DispatchStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class run on one crew device: the broker and the dispatch server's stand-in serve the whole class. */
public abstract class CrewTest {

    protected static DispatchStub server;

    @BeforeClass
    public static void startBrokerAndServer() throws Exception {
        server = CrewDevice.startBrokerAndServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }
}
