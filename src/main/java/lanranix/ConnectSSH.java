/*
 * Runs one shell command on a remote host over SSH, optionally after uploading a local file by
 * SFTP, using one password-authenticated JSch session per instance. Both constructors store the
 * credentials and build that session through initServer. Each public call connects the shared
 * session, opens an exec or sftp channel, and disconnects the session before returning. The result
 * is the first line of the command's standard output, or "Not ok" on a JSch or IO failure. Host
 * keys are checked strictly against known_hosts in the user's home directory.
 */
package lanranix;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectSSH {
    private int port;
    private String host;
    private String username;
    private String password;
    private JSch jsch;
    private Session session;
   
    
    public ConnectSSH(String host,String username,String password,int port) {
        this.password = password;
        this.username = username;
        this.host = host;
        this.port = port;
        initServer();
    }

    /**
     * A port string that cannot be parsed, such as "abc", falls back to the default SSH port 22.
     */
    public ConnectSSH(String host,String username,String password,String port) {
        this.password = password;
        this.username = username;
        this.host = host;
        try {
            this.port = Integer.parseInt(port);
        } catch (Exception e) {
            this.port = 22;
        }
        initServer();
    }
    
    private void initServer(){
        jsch = new JSch();
        try {
            jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
            session = jsch.getSession(username, host, port);
            session.setPassword(password);
            // With "yes", connecting fails for a host that is missing from known_hosts or whose
            // key differs, and callers then get "Not ok".
            session.setConfig("StrictHostKeyChecking", "yes");
        } catch (JSchException ex) {
            Logger.getLogger(ConnectSSH.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public String remoteServer(String command){
        String output = "Not ok";
        try {
            session.connect();
            output = remoteServer(command,session.openChannel("exec"));
            session.disconnect();
        } catch (JSchException ex) {
            session.disconnect();
            output = "Not ok";
        }
        return output;
    }
    
    public String uploadFile(String pathFile, String pathDir,String fileName ,String command){
        String output = "Not ok";
        try{
            session.connect();
            // The command runs only if the upload returned true, so a failed upload leaves the
            // result as "Not ok".
            boolean resultUploadFile = uploadFile(session.openChannel("sftp"),pathFile,pathDir,fileName,command);
            if(resultUploadFile){
                output = remoteServer(command,session.openChannel("exec"));
            }
            session.disconnect();
            return output;
        } catch (JSchException ex) {
            session.disconnect();
            output = "Not ok";
            return output;
        }
    }
    
    private String remoteServer(String command,Channel channel){
        String output = "Not ok";
        ChannelExec exec = (ChannelExec) channel;
        exec.setCommand(command);
        exec.setErrStream(System.err);
        try {
            // Only the first line of output is read, and a command that prints nothing yields null
            // rather than "Not ok". The command's error output goes to this process's standard
            // error.
            BufferedReader reader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            exec.connect();
            output = reader.readLine();
            exec.disconnect();
        } catch (JSchException | IOException ex) {
            output = "Not ok";
        }
        return output;
    }
    
    private boolean uploadFile(Channel channel, String pathFile, String pathDir,String fileName ,String command){
        try {
            channel.connect();
            ChannelSftp channelSftp = (ChannelSftp) channel;
            // Any JSch or SFTP failure, such as a missing pathDir, makes this method return false
            // instead of throwing.
            channelSftp.cd(pathDir);
            // The target is fileName inside pathDir, e.g. "/opt/v" and "a.dic" give
            // "/opt/v/a.dic".
            channelSftp.put(pathFile, fileName);
            channelSftp.disconnect();
            channel.disconnect();
            return true; 
        } catch (JSchException | SftpException e) {
            return false;
        }
    }
    
    
}
