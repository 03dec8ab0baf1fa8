// Stand-in for VbeeActive.jar, the speech server's own control program, which is not part of
// this project. It keeps the service's state in <pathDir>/state and prints one line per action.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class VbeeActive {

    // Arguments: pathDir action [fileName]
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]);
        String action = args[1];
        if (action.equals("update-dictionary") || action.equals("install-voice")) {
            Path file = dir.resolve(args[2]);
            Path target = dir.resolve(action.equals("install-voice") ? "voices" : "dictionary");
            if (Files.exists(file)) {
                Files.createDirectories(target);
                Files.move(file, target.resolve(args[2]), StandardCopyOption.REPLACE_EXISTING);
                System.out.println(action + " " + args[2]);
            } else {
                System.out.println(action + " " + args[2] + ": no such file in " + dir);
            }
        } else if (action.equals("uninstall-voice")) {
            boolean installed = Files.deleteIfExists(dir.resolve("voices").resolve(args[2]));
            System.out.println(action + " " + args[2] + (installed ? "" : ": not installed"));
        } else {
            Path state = dir.resolve("state");
            if (action.equals("start") || action.equals("restart")) {
                Files.write(state, "running".getBytes());
            } else if (action.equals("stop")) {
                Files.write(state, "stopped".getBytes());
            }
            System.out.println(Files.exists(state) ? new String(Files.readAllBytes(state)) : "stopped");
        }
    }
}
