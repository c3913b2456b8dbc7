/*
 * Client-side proxy for IFileRemoteReceiver. Each of its five methods sends its arguments through
 * the inherited RemoteRef. A static initializer chooses one of two call styles, once: if RemoteRef
 * has invoke(Remote, Method, Object[], long), calls pass a reflected Method and a per-method hash;
 * otherwise each call opens a RemoteCall with an operation index and the interface hash, writes
 * the arguments itself, then invokes and releases the call. In every method RuntimeException and
 * RemoteException pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.nortenor.uclair.ftp;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class FileServer_Stub extends RemoteStub
    implements IFileRemoteReceiver, Remote
{

    public FileServer_Stub()
    {
    }

    /**
     * The ref holds the remote endpoint, and every call below goes through it.
     */
    public FileServer_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * A missing class becomes NoClassDefFoundError. That Error is not caught by the static
     * initializer's NoSuchMethodException handler, so class initialization fails.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void close(int id, String fileName)
        throws RemoteException
    {
        try
        {
            // The ints are boxed because invoke takes an Object array. The hash literal matches
            // the one the skeleton maps to opnum 0.
            if(useNewInvoke)
            {
                ref.invoke(this, closeMethod, new Object[] {
                    new Integer(id), fileName
                }, -6253828709020628027L);
            } else
            {
                // Index 0 selects close in operations. The int-then-String write order must match
                // what the skeleton reads.
                RemoteCall call = ref.newCall(this, operations, 0, 1901664282621474143L);
                try
                {
                    ObjectOutput outputStream = call.getOutputStream();
                    outputStream.writeInt(id);
                    outputStream.writeObject(fileName);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                // invoke sends the call and waits for the reply. done then releases the call;
                // nothing is read back for a void method.
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            // Only checked exceptions other than RemoteException reach here; UnexpectedException
            // is itself a RemoteException, which fits the declared throws clause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean deploy(int flag)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                // The reply comes back boxed, so it is cast to Boolean and unboxed.
                return ((Boolean)ref.invoke(this, deployMethod, new Object[] {
                    new Integer(flag)
                }, 8053350386381885780L)).booleanValue();
            }
            RemoteCall call = ref.newCall(this, operations, 1, 1901664282621474143L);
            try
            {
                ObjectOutput outputStream = call.getOutputStream();
                outputStream.writeInt(flag);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            boolean deployed;
            try
            {
                ObjectInput inputStream = call.getInputStream();
                // Pairs with the skeleton's writeBoolean. done sits in finally so the call is
                // released even if reading fails.
                deployed = inputStream.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling return", e);
            }
            finally
            {
                ref.done(call);
            }
            return deployed;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void prepare(int id, int totalToken)
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, prepareMethod, new Object[] {
                    new Integer(id), new Integer(totalToken)
                }, 7916206671971971157L);
            } else
            {
                RemoteCall call = ref.newCall(this, operations, 2, 1901664282621474143L);
                try
                {
                    // Only ints are written, so the DataOutput view is enough.
                    DataOutput outputStream = call.getOutputStream();
                    outputStream.writeInt(id);
                    outputStream.writeInt(totalToken);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void send(String fileName, byte fileData[])
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, sendMethod, new Object[] {
                    fileName, fileData
                }, -4908352838247083473L);
            } else
            {
                RemoteCall call = ref.newCall(this, operations, 3, 1901664282621474143L);
                try
                {
                    ObjectOutput outputStream = call.getOutputStream();
                    // The whole array goes out as one serialized object after the name, so its
                    // size is bounded only by memory on both ends.
                    outputStream.writeObject(fileName);
                    outputStream.writeObject(fileData);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void sendToken(int id, byte tokenData[])
        throws RemoteException
    {
        try
        {
            if(useNewInvoke)
            {
                ref.invoke(this, sendTokenMethod, new Object[] {
                    new Integer(id), tokenData
                }, -4048374600115927010L);
            } else
            {
                RemoteCall call = ref.newCall(this, operations, 4, 1901664282621474143L);
                try
                {
                    ObjectOutput outputStream = call.getOutputStream();
                    outputStream.writeInt(id);
                    // The ID is written as a raw int and the chunk as a serialized object, in the
                    // order the skeleton's case 4 reads them.
                    outputStream.writeObject(tokenData);
                }
                catch(IOException e)
                {
                    throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                ref.done(call);
            }
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * A method's position is the index passed to newCall; it must match the skeleton's table and
     * switch.
     */
    private static final Operation operations[] = {
        new Operation("void close(int, java.lang.String)"), new Operation("boolean deploy(int)"), new Operation("void prepare(int, int)"), new Operation("void send(java.lang.String, byte[])"), new Operation("void sendToken(int, byte[])")
    };
    private static final long interfaceHash = 1901664282621474143L;
    private static final long serialVersionUID = 2L;
    /**
     * false by default; it becomes true only when the probe for the four-argument invoke succeeds.
     */
    private static boolean useNewInvoke;
    private static Method closeMethod;
    private static Method deployMethod;
    private static Method prepareMethod;
    private static Method sendMethod;
    private static Method sendTokenMethod;
    /**
     * These fields cache Class objects; each ternary below loads a class only while its field is
     * still null.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$naru$uclair$ftp$IFileRemoteReceiver;
    static Class class$java$lang$String;
    static Class array$B;

    static 
    {
        try
        {
            Class remoteRefClass = class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"));
            Class invokeTypes[] = new Class[4];
            invokeTypes[0] = class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = loadClass("java.rmi.Remote"));
            invokeTypes[1] = class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method"));
            invokeTypes[2] = array$Ljava$lang$Object != null ? array$Ljava$lang$Object : (array$Ljava$lang$Object = loadClass("[Ljava.lang.Object;"));
            invokeTypes[3] = Long.TYPE;
            // Used only as a probe: the returned Method is discarded, and a missing method throws
            // NoSuchMethodException.
            remoteRefClass.getMethod("invoke", invokeTypes);
            // Set before the Method lookups. If any later getMethod throws NoSuchMethodException,
            // the catch sets it back to false, so the old call style is used.
            useNewInvoke = true;
            Class closeClass = class$com$naru$uclair$ftp$IFileRemoteReceiver != null ? class$com$naru$uclair$ftp$IFileRemoteReceiver : (class$com$naru$uclair$ftp$IFileRemoteReceiver = loadClass("com.nortenor.uclair.ftp.IFileRemoteReceiver"));
            Class closeTypes[] = new Class[2];
            closeTypes[0] = Integer.TYPE;
            closeTypes[1] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"));
            // Looked up on the interface with exact parameter types. The Method object is what
            // ref.invoke receives to identify the call.
            closeMethod = closeClass.getMethod("close", closeTypes);
            Class deployClass = class$com$naru$uclair$ftp$IFileRemoteReceiver != null ? class$com$naru$uclair$ftp$IFileRemoteReceiver : (class$com$naru$uclair$ftp$IFileRemoteReceiver = loadClass("com.nortenor.uclair.ftp.IFileRemoteReceiver"));
            Class deployTypes[] = new Class[1];
            deployTypes[0] = Integer.TYPE;
            deployMethod = deployClass.getMethod("deploy", deployTypes);
            Class prepareClass = class$com$naru$uclair$ftp$IFileRemoteReceiver != null ? class$com$naru$uclair$ftp$IFileRemoteReceiver : (class$com$naru$uclair$ftp$IFileRemoteReceiver = loadClass("com.nortenor.uclair.ftp.IFileRemoteReceiver"));
            Class prepareTypes[] = new Class[2];
            prepareTypes[0] = Integer.TYPE;
            prepareTypes[1] = Integer.TYPE;
            prepareMethod = prepareClass.getMethod("prepare", prepareTypes);
            Class sendClass = class$com$naru$uclair$ftp$IFileRemoteReceiver != null ? class$com$naru$uclair$ftp$IFileRemoteReceiver : (class$com$naru$uclair$ftp$IFileRemoteReceiver = loadClass("com.nortenor.uclair.ftp.IFileRemoteReceiver"));
            Class sendTypes[] = new Class[2];
            sendTypes[0] = class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"));
            sendTypes[1] = array$B != null ? array$B : (array$B = loadClass("[B"));
            sendMethod = sendClass.getMethod("send", sendTypes);
            Class sendTokenClass = class$com$naru$uclair$ftp$IFileRemoteReceiver != null ? class$com$naru$uclair$ftp$IFileRemoteReceiver : (class$com$naru$uclair$ftp$IFileRemoteReceiver = loadClass("com.nortenor.uclair.ftp.IFileRemoteReceiver"));
            Class sendTokenTypes[] = new Class[2];
            sendTokenTypes[0] = Integer.TYPE;
            sendTokenTypes[1] = array$B != null ? array$B : (array$B = loadClass("[B"));
            sendTokenMethod = sendTokenClass.getMethod("sendToken", sendTokenTypes);
        }
        catch(NoSuchMethodException e)
        {
            useNewInvoke = false;
        }
    }
}
