/*
 * Receives files over RMI into an "updates" folder under the working directory. A sender either
 * delivers a whole file in one send call, or streams it in chunks: prepare opens a buffer under an
 * int ID, each sendToken appends a chunk to it, and close writes the chunks to disk and frees the
 * ID. Both paths check the name with resolveUpdateFile, record the result in lastReceivedFile and
 * fire PROP_FILE_RECEIVED to registered listeners. deploy forwards its flag to the same listeners
 * as PROP_DEPLOY_COMMAND. The constructor creates an RMI registry on bindPort and binds this
 * object under BIND_NAME; rebind, checkAndCorrect and terminate later re-create or drop that
 * binding.
 */
package com.nortenor.uclair.ftp;

import com.nortenor.common.logging.BasicLogger;
import com.nortenor.common.logging.LoggerManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * rmi 를 이용해서 파일을 받는다.
 *
 * 파일의 전송은 전송 전에 prepare 를 호출하여 다음 전송하는 파일의 데이터를 수신할 준비를 하게 된다.
 * (이때 다음에 전송될 token 수를 전달한다.)
 * sendToken 이 호출되면 ID 에 해당되는 데이터에 token 을 추가하고,
 * close 가 호출되면 수신된 token 전체로 파일을 생성한다.
 */
public class FileServer extends UnicastRemoteObject implements IFileRemoteReceiver {
    public final static String PROP_FILE_RECEIVED = "FileReceived";
    /**
     * Listeners should compare against this constant rather than a typed literal, since its value
     * is exactly the string shown.
     */
    public final static String PROP_DEPLOY_COMMAND = "DeplyCommand";
    public static File UPDATE_FOLDER = null;
    static{
        try{
            UPDATE_FOLDER = new File(System.getProperty("user.dir"), "updates");
            if(!UPDATE_FOLDER.exists()){
                UPDATE_FOLDER.mkdir();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    private Registry registry;
    /**
     * rmi Binding Port
     */
    private int bindPort;
    private File lastReceivedFile;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /**
     * Keyed by the ID the sender passes to prepare; an entry lives from prepare until close
     * removes it. Hashtable synchronizes each call, so concurrent RMI threads can use it.
     */
    private Hashtable<Integer, FileData> fileTable;
    private BasicLogger logger = LoggerManager.getBasicLogger("System_Out");

    /**
     * createRegistry fails with a RemoteException if the port is already taken, and bind throws
     * AlreadyBoundException if the name is already present.
     */
    private void createBinding() throws RemoteException, AlreadyBoundException {
        registry = LocateRegistry.createRegistry(bindPort);
        registry.bind(IFileRemoteReceiver.BIND_NAME, this);
    }

    public FileServer(int bindPort) throws RemoteException, AlreadyBoundException {
        super();
        this.bindPort = bindPort;
        // A security manager is installed only when none is set, and this happens before the
        // registry is created.
        if(System.getSecurityManager() == null){
            System.setSecurityManager(new RMISecurityManager());
        }
        createBinding();
        fileTable = new Hashtable<>();
    }

    /**
     * Re-creates the registry if needed and rebinds this object under BIND_NAME. Every exception
     * is swallowed, so the caller gets no sign of failure.
     */
    public void checkAndCorrect() {

        try {
            if(null == LocateRegistry.getRegistry(this.bindPort)){
                registry = LocateRegistry.createRegistry(bindPort);
            }
            if(null != registry){
                registry.rebind(IFileRemoteReceiver.BIND_NAME, this);
            }
        }catch(Exception ex){
        }
    }

    /**
     * At the bound port the name is bound again, as a deployer unbinds it after sending. The
     * deployer unbinds once its deploy call has returned, so the registry, asked through the
     * loopback address, is first given up to 5 seconds to lose the name.
     */
    public void rebind(int bindPort) throws RemoteException, NotBoundException, AlreadyBoundException, InterruptedException {
        // On a port change the name is unbound before the old registry is unexported, which frees
        // the old port; a fresh registry is then created on the new port.
        if(this.bindPort != bindPort){
            registry.unbind(IFileRemoteReceiver.BIND_NAME);
            UnicastRemoteObject.unexportObject(registry, true);
            this.bindPort = bindPort;
            registry = LocateRegistry.createRegistry(this.bindPort);
            registry.bind(IFileRemoteReceiver.BIND_NAME, this);
        }else{
            Registry loopback = LocateRegistry.getRegistry(InetAddress.getLoopbackAddress().getHostAddress(), bindPort);
            // The loop stops early as soon as list() no longer shows the name. The rebind below
            // runs whether or not the name has disappeared.
            for(int i = 0; i < 50 && Arrays.asList(loopback.list()).contains(IFileRemoteReceiver.BIND_NAME); i++){
                Thread.sleep(100);
            }
            registry.rebind(IFileRemoteReceiver.BIND_NAME, this);
        }
    }

    /**
     * Only the name is unbound; the registry and this exported object stay alive.
     */
    public void terminate(){
        if(null != registry){
            try{
                registry.unbind(IFileRemoteReceiver.BIND_NAME);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public File getReceivedFile() {
        return lastReceivedFile;
    }

    /**
     * Accepts only a path strictly inside UPDATE_FOLDER, compared in canonical form. For example,
     * "a.jar" gives updates/a.jar; "../x" resolves outside the folder and is rejected; "."
     * resolves to the folder itself and is rejected. On rejection or an IOException the name is
     * logged and null is returned.
     */
    private File resolveUpdateFile(String fileName) {
        if(null == fileName) return null;
        File updateFile = new File(UPDATE_FOLDER, fileName);
        try{
            File base = UPDATE_FOLDER.getCanonicalFile();
            File target = updateFile.getCanonicalFile();
            if(!target.equals(base) && target.toPath().startsWith(base.toPath())){
                return updateFile;
            }
        }catch(IOException ex){
            ex.printStackTrace();
        }
        logger.log(fileName + "은(는) 올바른 파일 이름이 아닙니다.");
        return null;
    }

    /**
     * sender 로부터 file 데이터를 받아서 file 을 생성한다.
     */
    public void send(String fileName, byte[] fileData) throws RemoteException{

        File updateFile = resolveUpdateFile(fileName);
        if(null == updateFile){
            // A rejected name ends the call quietly, so the remote caller sees no error.
            return;
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        if(updateFile.exists()){
            updateFile.delete();
        }
        try{
            bos = new BufferedOutputStream(new FileOutputStream(updateFile));
            bos.write(fileData);
            bos.flush();

            // lastReceivedFile is set before the event fires, so a listener that calls
            // getReceivedFile sees the new file. Because the old value is null, the event always
            // fires.
            lastReceivedFile = updateFile;
            this.changes.firePropertyChange(PROP_FILE_RECEIVED, null, updateFile);
        }catch(IOException ex){
            // Converting the IOException into a RemoteException hands the failure back to the
            // remote caller.
            throw new RemoteException(updateFile.getName() + " 파일을 생성하지 못했습니다.", ex);
        }finally{
            try{
                if(null != bis) bis.close();
                if(null != bos) bos.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public boolean deploy(int flag) throws RemoteException {
        // Returns false when no listener is registered, so the sender learns that the command
        // reached no one.
        if(changes.getPropertyChangeListeners().length == 0)
            return false;
        this.changes.firePropertyChange(PROP_DEPLOY_COMMAND, null, flag);
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        changes.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener){
        changes.removePropertyChangeListener(listener);
    }

    public void close(int key, String fileName) throws RemoteException {
        // The entry is removed before writing, so the ID is freed even if endData throws. An
        // unknown or already-closed ID is ignored.
        FileData fData = fileTable.remove(key);
        if(null != fData){
            logger.log("ID[" + key + "]로 부터 파일 데이터의 수신을 종료합니다.");
            fData.endData(fileName);
        }
    }

    public void prepare(int key, int totalToken) throws RemoteException {
        // totalToken only sizes the list's initial capacity; the number of chunks is never
        // checked. A second prepare with the same key replaces the pending buffer and discards its
        // chunks.
        FileData fData = new FileData(totalToken);
        fileTable.put(key, fData);
        logger.log("ID[" + key + "]로 부터 파일 데이터의 수신을 시작합니다.");
    }

    public void sendToken(int key, byte[] data) throws RemoteException {
        // Chunks for an ID with no open prepare are dropped silently. Accepted chunks are appended
        // in the order the calls arrive.
        FileData fData = this.fileTable.get(key);
        if(null != fData){
            fData.addData(data);
            logger.log("ID[" + key + "]로 부터 파일 데이터를 수신합니다.");
        }
    }

    /**
     * Non-static inner class, so it uses the enclosing server's resolveUpdateFile, logger,
     * lastReceivedFile and listeners.
     */
    class FileData{
        List<byte[]> fileDataList;
        public FileData(int totalToken) {
            fileDataList = new ArrayList<>(totalToken);
        }
        public void addData(byte[] data) {
            fileDataList.add(data);
        }
        /**
         * Writes the chunks in list order into one file; for example, chunks of 3 and 2 bytes
         * produce a 5-byte file. The list is cleared on each way out, releasing the buffered data.
         */
        public void endData(String fileName) {
            File updateFile = resolveUpdateFile(fileName);
            if(null == updateFile){
                fileDataList.clear();
                return;
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            if(updateFile.exists()){
                updateFile.delete();
            }

            try{
                bos = new BufferedOutputStream(new FileOutputStream(updateFile));
                for(byte[] arr : fileDataList){
                    bos.write(arr, 0, arr.length);
                    bos.flush();
                }
                bos.flush();
                logger.log(updateFile.getAbsolutePath() + "의 파일이 생성되었습니다.");
                lastReceivedFile = updateFile;
                FileServer.this.changes.firePropertyChange(PROP_FILE_RECEIVED, null, updateFile);
            }catch(IOException ex){
                fileDataList.clear();
                // The exception is unchecked, so it leaves close even though close declares only
                // RemoteException.
                throw new IllegalStateException(updateFile.getName() + " 파일을 생성하지 못했습니다.", ex);
            }finally{
                try{
                    if(null != bis) bis.close();
                    if(null != bos) bos.close();
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            fileDataList.clear();
        }
    }
}
