/*
 * Server-side dispatcher for FileServer. It maps an incoming RMI call, identified either by an
 * operation number or by a per-method hash, to one of five operations. It reads the arguments from
 * the call stream in the same order FileServer_Stub writes them, calls the matching FileServer
 * method, and opens the result stream, writing a boolean only for deploy. The operations table and
 * the switch cases share index order with the stub's table.
 */
package com.nortenor.uclair.ftp;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class FileServer_Skel
    implements Skeleton
{

    public FileServer_Skel()
    {
    }

    /**
     * A negative opnum means the caller sent a method hash instead of an index. Each accepted hash
     * equals the literal the stub passes for that method: the close hash gives 0, deploy 1,
     * prepare 2, send 3 and sendToken 4. With a non-negative opnum, hash must instead equal the
     * interface hash.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        if(opnum < 0)
        {
            if(hash == -6253828709020628027L)
                opnum = 0;
            else
            if(hash == 8053350386381885780L)
                opnum = 1;
            else
            if(hash == 7916206671971971157L)
                opnum = 2;
            else
            if(hash == -4908352838247083473L)
                opnum = 3;
            else
            if(hash == -4048374600115927010L)
                opnum = 4;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 1901664282621474143L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // If remote is not a FileServer, this cast throws ClassCastException.
        FileServer server = (FileServer)remote;
        int intArg;
        String stringArg;
        switch(opnum)
        {
        case 0:
            try
            {
                // Reads an int and then a String, the same order the stub's close writes them.
                ObjectInput inputStream = call.getInputStream();
                intArg = inputStream.readInt();
                stringArg = (String)inputStream.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Releasing the stream in finally frees it even when unmarshalling fails, and
                // before the server method runs.
                call.releaseInputStream();
            }
            // Exceptions thrown by the server method are not caught here; they leave dispatch for
            // the RMI runtime to handle.
            server.close(intArg, stringArg);
            try
            {
                // Opening the result stream with true marks a normal return. For void methods
                // nothing more is written.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            try
            {
                ObjectInput inputStream = call.getInputStream();
                intArg = inputStream.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean deployed = server.deploy(intArg);
            try
            {
                // Written as a raw primitive, which pairs with the stub's readBoolean.
                call.getResultStream(true).writeBoolean(deployed);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            int intArg2;
            try
            {
                // Only readInt is needed, so the DataInput view is enough: id first, then
                // totalToken.
                DataInput inputStream = call.getInputStream();
                intArg = inputStream.readInt();
                intArg2 = inputStream.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.prepare(intArg, intArg2);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            byte fileData[];
            try
            {
                ObjectInput inputStream = call.getInputStream();
                stringArg = (String)inputStream.readObject();
                // A value of the wrong class causes a ClassCastException here, which the catch
                // blocks do not handle.
                fileData = (byte[])inputStream.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.send(stringArg, fileData);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            byte tokenData[];
            try
            {
                ObjectInput inputStream = call.getInputStream();
                intArg = inputStream.readInt();
                tokenData = (byte[])inputStream.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.sendToken(intArg, tokenData);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // A caller-supplied opnum above 4 ends up here.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // The copy keeps callers from replacing entries in the shared static array.
        return operations.clone();
    }

    /**
     * An entry's position is its opnum (0 close through 4 sendToken). It must stay in the same
     * order as the switch and the stub's table.
     */
    private static final Operation operations[] = {
        new Operation("void close(int, java.lang.String)"), new Operation("boolean deploy(int)"), new Operation("void prepare(int, int)"), new Operation("void send(java.lang.String, byte[])"), new Operation("void sendToken(int, byte[])")
    };
    private static final long interfaceHash = 1901664282621474143L;

}
