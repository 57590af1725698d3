package netapp.sumo.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A second launch on the same loopback port makes the first relaunch.
 */
public class MutexLauncherTest {
	/** The second launch, in its own JVM (it ends with System.exit). */
	public static void main(String[] args) {
		new MutexLauncher(new LaunchAction() {
			public void reLaunchAction() {
			}

			public void onContactFailed() {
				System.exit(3);
			}

			public void onReLaunchFailed() {
			}
		}, Integer.parseInt(args[0]));
		System.exit(2); // the port was free: no first launch to contact
	}

	@Test
	public void secondLaunchMakesTheFirstRelaunch() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		final CountDownLatch relaunched = new CountDownLatch(1);
		new MutexLauncher(new LaunchAction() {
			public void reLaunchAction() {
				relaunched.countDown();
			}

			public void onContactFailed() {
			}

			public void onReLaunchFailed() {
			}
		}, port);

		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process second = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				MutexLauncherTest.class.getName(), String.valueOf(port)).inheritIO().start();

		assertTrue(second.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, second.exitValue());
		assertTrue(relaunched.await(10, TimeUnit.SECONDS));
	}
}
