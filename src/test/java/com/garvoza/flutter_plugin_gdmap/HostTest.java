package com.garvoza.flutter_plugin_gdmap;

import com.garvoza.flutter_plugin_gdmap.example.ExampleHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Attaches the plug-in through the stand-in engine as the example host does, and runs script lines. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    final ExampleHost host = new ExampleHost();

    @Before
    public void start() throws Exception {
        host.start();
    }

    /** Runs the lines and returns what the host printed for them. */
    List<String> run(String... lines) {
        host.out.clear();
        for (String line : lines) {
            host.run(line);
        }
        return host.out;
    }
}
