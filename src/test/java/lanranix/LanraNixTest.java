/*
 * Runs LanraNix.main end to end with connection arguments plus an action, captures what it prints,
 * and checks that text and the files under DIR. Every test goes through run, and the host's state
 * carries over between calls.
 */
package lanranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs LanraNix.main as users do, against the host that stubs/remote-host.sh starts.
 */
public class LanraNixTest {
    /**
     * The path is passed as the remote directory and also checked on the local filesystem, so the
     * assertions assume the host and the test share it.
     */
    private static final String DIR = "/tmp/vbee";

    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    private static String run(String password, String... rest) {
        // The first five arguments are host, port, user, password and directory; the action and
        // its operands follow, so run("vbee", "check") builds six.
        String[] args = new String[5 + rest.length];
        String[] host = {"localhost", "2222", "vbee", password, DIR};
        System.arraycopy(host, 0, args, 0, 5);
        System.arraycopy(rest, 0, args, 5, rest.length);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            LanraNix.main(args);
        } finally {
            // Restoring in finally keeps later output on the console even if main throws.
            System.setOut(out);
        }
        return printed.toString().trim();
    }

    @Test
    public void serviceActions() {
        // The order matters, because each check reads the state left by the action before it.
        assertEquals("running", run("vbee", "start"));
        assertEquals("running", run("vbee", "check"));
        assertEquals("stopped", run("vbee", "stop"));
        assertEquals("stopped", run("vbee", "check"));
        assertEquals("running", run("vbee", "restart"));
    }

    @Test
    public void updateDictionary() throws Exception {
        File words = local.newFile("words.dic");
        assertEquals("update-dictionary words.dic", run("vbee", "update-dictionary", words.getPath(), "words.dic"));
        assertTrue(new File(DIR + "/dictionary/words.dic").exists());
    }

    @Test
    public void installThenUninstallVoice() throws Exception {
        File voice = local.newFile("anna.voice");
        assertEquals("install-voice anna.voice", run("vbee", "install-voice", voice.getPath(), "anna.voice"));
        assertTrue(new File(DIR + "/voices/anna.voice").exists());
        assertEquals("uninstall-voice anna.voice", run("vbee", "uninstall-voice", voice.getPath(), "anna.voice"));
        assertFalse(new File(DIR + "/voices/anna.voice").exists());
    }

    @Test
    public void failures() throws Exception {
        assertEquals("Not ok", run("wrong", "check"));
        String home = System.getProperty("user.home");
        // An empty home folder must make the check fail; the real home is restored afterwards for
        // the other tests.
        System.setProperty("user.home", local.newFolder().getPath());
        try {
            assertEquals("Not ok", run("vbee", "check"));
        } finally {
            System.setProperty("user.home", home);
        }
        assertEquals("Not ok", run("vbee", "install-voice", local.getRoot() + "/missing.voice", "missing.voice"));
        // An unknown action is expected to print nothing.
        assertEquals("", run("vbee", "reboot"));
    }
}
