package lanranix;

/**
 * demo java run
 * * java -jar LanraNix.jar host port username password pathDir check
 * * java -jar LanraNix.jar host port username password pathDir start
 * * java -jar LanraNix.jar host port username password pathDir restart
 * * java -jar LanraNix.jar host port username password pathDir stop
 * * java -jar LanraNix.jar host port username password pathDir update-dictionary pathFile fileName
 * * java -jar LanraNix.jar host port username password pathDir install-voice pathFile fileName
 * * java -jar LanraNix.jar host port username password pathDir uninstall-voice pathFile fileName
 *  
 */
public class LanraNix {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Arguments are positional: at least six are needed, and the file actions also read the
        // seventh and eighth.
        String host = args[0];
        String port = args[1];
        String username = args[2];
        String password = args[3];
        String pathDir = args[4];
        String action = args[5];
        ConnectSSH ssh = new ConnectSSH(host, username, password, port);
        // Output is printed only inside a matching case, so an unknown action prints nothing.
        String result = "disconect";
        switch (action){
            case "check":
            case "start":
            case "stop":
            case "restart":
            {
                // E.g. pathDir "/opt/vbee" and action "start" give "java -jar
                // /opt/vbee/VbeeActive.jar /opt/vbee start".
                String command = "java -jar "+ pathDir + "/VbeeActive.jar "+ pathDir + " "+ action;
                result = ssh.remoteServer(command);
                System.out.println(result);
                break;
            }
            case "update-dictionary":
            case "install-voice":
            {
                String fileSource = args[6];
                String fileName = args[7];
                String command = "java -jar " + pathDir + "/VbeeActive.jar "+ pathDir + " "+ action + " "+ fileName;
                // The file is placed at pathDir/fileName before the command runs, and the command
                // is passed only fileName.
                result = ssh.uploadFile(fileSource, pathDir,fileName, command);
                System.out.println(result);
                break;
            }
            // No upload here; only the file name reaches the remote command, yet eight arguments
            // are still read.
            case "uninstall-voice":
            {   
                String fileSource = args[6];
                String fileName = args[7];
                String command = "java -jar "+ pathDir + "/VbeeActive.jar "+ pathDir + " "+ action + " "+ fileName;
                result = ssh.remoteServer(command);
                System.out.println(result);
                break;
            }
            default :
        }
    }
}
