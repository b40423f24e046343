/*
 * Checks Updater: reading the pack's version from the assets, with -1 for a missing file, and
 * asking the update server whether a newer pack exists. A local HTTP server on loopback answers
 * the check, and the JVM proxy properties send the HTTP request to it.
 */
package co.belnodex.android.milyonerlehce.dat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import example.updates.UpdateServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

	@After
	public void tearDown() {
		// Clearing the proxy after each test keeps later tests from sending HTTP through a stopped
		// server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void versionAndUpdateCheck() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		int version = Updater.getVersionString(assets, "qpack.xml", "questions");
		assertEquals(1, version);
		assertEquals(-1, Updater.getVersionString(assets, "missing.xml", "questions"));

		UpdateServer server = new UpdateServer(version);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// The same version gets no update, an older one does, and once the server stops the failed
		// request also reads as no update.
		assertFalse(Updater.isUpdateAvailable(version));
		assertTrue(Updater.isUpdateAvailable(version - 1));
		server.stop();
		assertFalse(Updater.isUpdateAvailable(version - 1));
	}
}
