/*
 * Packs the project's system root directory into a zip file and pushes it over RMI to each
 * selected HMI node, then asks each node to deploy the chosen contents. ProjectDeployer runs as a
 * thread: run() calls createProjectZipFile, then sendDeployCommand, which reads the zip into one
 * byte array and, for each node name, calls the redundant or single sendZipFile overload. Progress
 * and failures go out as deployStatus and deployError events through a PropertyChangeSupport, so
 * listeners must be added before start(). When run() ends it deletes the zip and removes all
 * listeners.
 */
package com.nortenor.uclair.project.deploy;

import com.nortenor.common.file.CompressUtil;
import com.nortenor.uclair.common.SystemResourceManager;
import com.nortenor.uclair.ftp.IFileRemoteReceiver;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.node.NetworkInfo;
import com.nortenor.uclair.project.IProjectConstants;
import com.nortenor.uclair.project.Project;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.util.LinkedList;
import java.util.List;

public class ProjectDeployer extends Thread
{
	/**
	 * Property names that listeners filter on; status and error events carry a message as the new
	 * value, while the progress event is fired once, from 0 to 100, at the end of a successful
	 * run.
	 */
	public static final String PROP_DEPLOY_MSG = "deployStatus";
	public static final String PROP_DEPLOY_PROGRESS = "deployProgress";
	public static final String PROP_DEPLOY_ERROR = "deployError";
	
	/**
	 * Zips the system root into a file named after the project, written into that same root, and
	 * returns the zip or null when an older zip cannot be deleted first.
	 */
	private File createProjectZipFile() throws Exception
	{
		File retFile = null;
		
		SystemResourceManager systemManager = SystemResourceManager.getInstance();
		File packDir = new File(systemManager.getSystemRoot());
		File zipFile = new File(packDir,systemManager.getProjectName()+".zip");
		
		// in case temp directory contains old zip file
		String progMessage = String.format("배포 파일(%1s)을 생성합니다.",zipFile.getName());
		changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
		if(zipFile.exists())
		{
			if(!zipFile.delete()) return null;
		}
		CompressUtil cutil = new CompressUtil();
		// The tmp and log names are handed to CompressUtil.zip as exclusions from the archive.
		List<String> excludedNames = new LinkedList<String>();
		excludedNames.add("tmp");
		excludedNames.add("log");
	    retFile = cutil.zip(packDir,packDir,zipFile.getName(),excludedNames);
		
		return retFile;
	}
	
	/**
	 * Loads the zip fully into memory once so every target node receives the same byte array, then
	 * dispatches per node. An RMISecurityManager is installed only when the JVM has none, before
	 * any RMI lookup runs.
	 */
	private void sendDeployCommand(File zipFile)
	{
		if (System.getSecurityManager() == null) 
		{
		    System.setSecurityManager(new RMISecurityManager());
		}

		int deployDemonPort = targetProject.getProjectConfiguration().getPortInformation().getDeployServiceDemonPort();
		BufferedInputStream fin = null;
		byte[] content = null;
		try
		{
			fin = new BufferedInputStream(new FileInputStream(zipFile));
			// The array is sized from the file length cast to int, so the whole archive must fit
			// in one array; a short read only prints a console message and the array is still
			// used.
			content = new byte[(int)zipFile.length()];
			if(fin.read(content, 0, content.length) != content.length)
			{
					System.out.println("배포 파일을 읽는 도중  문제가 발생했습니다.");
			}
		}
		catch(Exception ex)
		{
			// On a read failure two error events are fired and the method returns without
			// contacting any node.
			changes.firePropertyChange(PROP_DEPLOY_ERROR, null, "배포 파일을 읽어들일 수 없습니다.");
			changes.firePropertyChange(PROP_DEPLOY_ERROR, null, "배포 실패");
			return;
		}
		finally
		{
			if(null != fin)
			{
				try
				{
					fin.close();
				}
				catch(Exception ex) {};
			}
		}
		
		for(String nodeName : targetNodeList)
		{
			HMINode hmiNode = targetProject.getNetworkConfiguration().getNode(nodeName);
			// Names not found in the network configuration are skipped without an event.
			if(null == hmiNode) continue;
			NetworkInfo primaryInfo = hmiNode.getNetworkInfo();
			// Redundant nodes pass the redundancy's secondary NetworkInfo and its timeout; other
			// nodes use the single-target overload.
			if(hmiNode.isRedundant())
				sendZipFile(nodeName,primaryInfo,hmiNode.getRedundancy().getRedundantInfo(),deployDemonPort,zipFile,content,hmiNode.getRedundancy().getTimeout());
			else 
				sendZipFile(nodeName,primaryInfo,deployDemonPort,zipFile,content);
		}
	}

	/**
	 * Deploys to a primary and a secondary target of one node. With no secondary it delegates to
	 * the single overload. Otherwise it looks up both receivers independently, each retrying at
	 * its NetworkInfo's redundant address, then sends and deploys to the primary, waits, and
	 * repeats for the secondary. Example: primary lookups fail at both addresses and the secondary
	 * succeeds, so a primary error is fired and the result is true.
	 */
	private boolean sendZipFile(String nodeName,NetworkInfo primaryNode,NetworkInfo redundantNode,int deployDemonPort,File zipFile
			,byte[] content,int timeout)
	{
		boolean deployed = false;
		IFileRemoteReceiver primaryFileRecevier = null;
		IFileRemoteReceiver redundantFileRecevier = null;
		String nameServiceUrl = null;
		String redundantServiceUrl = null;
		String progMessage = null;
		
		if(null == redundantNode)
		{
			deployed = sendZipFile(nodeName,primaryNode,deployDemonPort,zipFile,content); 
		}
		else
		{
			try
			{
				progMessage = String.format("%1s의 주 노드 %2s(으)로 데몬 연결을 시도합니다.",nodeName,primaryNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
				nameServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",primaryNode.getAddress(),deployDemonPort);
				primaryFileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(nameServiceUrl));
				progMessage = String.format("%1s의 주 노드 %2s(으)로 연결되었습니다.",nodeName,primaryNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				progMessage = String.format("%1s의 주 노드 %2s(으)로 연결에 실패했습니다.",nodeName,primaryNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
				// The second address is tried only when the NetworkInfo reports itself redundant;
				// nameServiceUrl is overwritten, so the later unbind uses the last URL tried.
				if(primaryNode.isRedundant())
				{
					try
					{
						progMessage = String.format("%1s의 주 노드 %2s(으)로 데몬 연결을 시도합니다.",nodeName,primaryNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
						nameServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",primaryNode.getRedundantAddress(),deployDemonPort);
						primaryFileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(nameServiceUrl));
						progMessage = String.format("%1s의 주 노드 %2s(으)로 연결되었습니다.",nodeName,primaryNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					}
					catch(Exception ex2)
					{
						ex2.printStackTrace();
						progMessage = String.format("%1s의 주 노드 %2s(으)로 연결에 실패했습니다.",nodeName,primaryNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
					}
				}
			}
			try
			{
				progMessage = String.format("%1s의 보조 노드 %2s(으)로 데몬 연결을 시도합니다.",nodeName,redundantNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
				redundantServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",redundantNode.getAddress(),deployDemonPort);
				redundantFileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(redundantServiceUrl));
				progMessage = String.format("%1s의 보조 노드 %2s(으)로 연결되었습니다.",nodeName,redundantNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				progMessage = String.format("%1s의 보조 노드 %2s(으)로 연결에 실패했습니다.",nodeName,redundantNode.getAddress());
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
				if(redundantNode.isRedundant())
				{
					try
					{
						progMessage = String.format("%1s의 보조 노드 %2s(으)로 데몬 연결을 시도합니다.",nodeName,redundantNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
						redundantServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",redundantNode.getRedundantAddress(),deployDemonPort);
						redundantFileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(redundantServiceUrl));
						progMessage = String.format("%1s의 보조 노드 %2s(으)로 연결되었습니다.",nodeName,redundantNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					}
					catch(Exception ex2)
					{
						ex2.printStackTrace();
						progMessage = String.format("%1s의 보조 노드 %2s(으)로 연결에 실패했습니다.",nodeName,redundantNode.getRedundantAddress());
						changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
					}
				}
			}			
			// send zip file to receiver
			boolean primaryDeployed = false;
			boolean redundantDeployed = false;
			if(null == primaryFileRecevier)
			{
				progMessage = String.format("%1s의 주 노드로 배포할 수 없습니다.(연결 실패)",nodeName);
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
			}
			else
			{
				try
				{
					progMessage = String.format("%1s의 주 노드로 배포 파일을 전송합니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					primaryFileRecevier.send(zipFile.getName(), content);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, "배포 파일 전송이 완료되었습니다.");
					
					// send update command
					progMessage = String.format("%1s의 주 노드로 업데이트 명령을 전송합니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					primaryFileRecevier.deploy(targetContents);
					progMessage = String.format("%1s의 주 노드가 업데이트를 수행하도록 대기합니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					// The timeout is in seconds, e.g. 30 gives a 30000 ms pause; it runs only
					// after the primary deploy call returns and before the secondary is contacted.
					Thread.sleep(timeout*1000);
					primaryDeployed = true;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					progMessage = String.format("%1s의 주 노드 배포에 실패했습니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);			
				}
				finally
				{
					// Unbinds using the lookup URL; any exception from the unbind is discarded.
					if(null != primaryFileRecevier)
					{
						try
						{
							java.rmi.Naming.unbind(nameServiceUrl);
						}
						catch(Exception ex) {};
					}
				}
			}
			if(null == redundantFileRecevier)
			{
				progMessage = String.format("%1s의 보조 노드로 배포할 수 없습니다.(연결 실패)",nodeName);
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
			}
			else
			{
				try
				{
					progMessage = String.format("%1s의 보조 노드로 배포 파일을 전송합니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					redundantFileRecevier.send(zipFile.getName(), content);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, "배포 파일 전송이 완료되었습니다.");
					
					// send update command
					progMessage = String.format("%1s의 보조 노드로 업데이트 명령을 전송합니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					redundantFileRecevier.deploy(targetContents);
					redundantDeployed = true;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					progMessage = String.format("%1s의 보조 노드 배포에 실패했습니다.",nodeName);
					changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
				}
				finally
				{
					if(null != redundantFileRecevier)
					{
						try
						{
							java.rmi.Naming.unbind(redundantServiceUrl);
						}
						catch(Exception ex) {};
					}
				}
			}
			// The node counts as deployed when either target accepted both the file and the deploy
			// command.
			deployed = (primaryDeployed || redundantDeployed);
		}   		
		return deployed;
	}

	/**
	 * Deploys to one target, trying its redundant address when the first lookup fails. The
	 * "connected" message built after a lookup is not fired there; it is fired after the null
	 * check below, so it appears only when a receiver exists.
	 */
	private boolean sendZipFile(String nodeName,NetworkInfo primaryNode,int deployDemonPort,File zipFile,byte[] content)
	{
		boolean deployed = false;
		String nameServiceUrl = null;
		IFileRemoteReceiver fileRecevier = null;
		String progMessage = null;
		try
		{
			progMessage = String.format("%1s의 %2s(으)로 데몬 연결을 시도합니다.",nodeName,primaryNode.getAddress());
			changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
			nameServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",primaryNode.getAddress(),deployDemonPort);
			fileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(nameServiceUrl));
			progMessage = String.format("%1s의 %2s(으)로 연결되었습니다.",nodeName,primaryNode.getAddress());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			progMessage = String.format("%1s의 %2s(으)로 연결에 실패했습니다.",nodeName,primaryNode.getAddress());
			changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
			if(primaryNode.isRedundant())
			{
				try
				{
					progMessage = String.format("%1s의 %2s(으)로 데몬 연결을 시도합니다.",nodeName,primaryNode.getRedundantAddress());
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
					nameServiceUrl = String.format("rmi://%s:%d/FileRemoteReceiver",primaryNode.getRedundantAddress(),deployDemonPort);
					fileRecevier = (IFileRemoteReceiver)(java.rmi.Naming.lookup(nameServiceUrl));
					progMessage = String.format("%1s의 %2s(으)로 연결되었습니다.",nodeName,primaryNode.getRedundantAddress());
				}
				catch(Exception ex2)
				{
					ex2.printStackTrace();
					progMessage = String.format("%1s의 %2s(으)로 연결에 실패했습니다.",nodeName,primaryNode.getRedundantAddress());
					changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
				}
			}
		}
		// send zip file to receiver
		if(null == fileRecevier)
		{
			progMessage = String.format("%1s(으)로 배포할 수 없습니다.(연결 실패)",nodeName);
			changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
		}
		else
		{
			changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
			try
			{
				progMessage = String.format("%1s(으)로 배포 파일을 전송합니다.",nodeName);
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
				fileRecevier.send(zipFile.getName(), content);
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, "배포 파일 전송이 완료되었습니다.");
				
				// send update command
				progMessage = String.format("%1s(으)로 업데이트 명령을 전송합니다.",nodeName);
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, progMessage);
				fileRecevier.deploy(targetContents);
				deployed = true;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				progMessage = String.format("%1s(으)로의 배포에 실패했습니다.",nodeName);
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, progMessage);
			}
			finally
			{
				try
				{
					// Unbind failures are ignored so they cannot change the deployed result.
					java.rmi.Naming.unbind(nameServiceUrl);
				}
				catch(Exception ex) {};
			}
		}
		return deployed;
	}

	
	/**
	 * Project whose configuration supplies the daemon port and the node lookup; targetNodeList
	 * holds node names and targetContents is forwarded to each receiver's deploy call.
	 */
	private Project targetProject;
	private List<String> targetNodeList;
	private int targetContents;		
	/**
	 * Listener registry shared by all methods; events are fired on the deployer thread, so
	 * listeners run on that thread.
	 */
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	/**
	 * Only stores the arguments; no work happens until the thread is started.
	 */
	public ProjectDeployer(Project targetProject,List<String> targetNodeList, int targetContents)
	{
		this.targetProject = targetProject;
		this.targetNodeList = targetNodeList;
		this.targetContents = targetContents;
	}
		
	public void run()
	{
		File zipFile = null;
		
		// A null or empty node list skips zipping and sending entirely, but listeners are still
		// removed below.
		if(null != targetNodeList && !targetNodeList.isEmpty())
		{
			try
			{
				zipFile = createProjectZipFile();
				sendDeployCommand(zipFile);
				changes.firePropertyChange(PROP_DEPLOY_MSG, null, "배포 과정이 완료되었습니다.");
				// no restart notice for content code 4096
				if( targetContents != IProjectConstants.IDX_WINDOWS)
				{
					changes.firePropertyChange(PROP_DEPLOY_MSG, null, "상대 노드가 프로세스를 재기동할 때까지 시스템에 따라 10 ~ 40초 정도가 소요됩니다. ");
				}
				// Reached only when zipping and sending threw nothing; any exception skips it and
				// fires its message as an error instead.
				changes.firePropertyChange(PROP_DEPLOY_PROGRESS, 0, 100);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				changes.firePropertyChange(PROP_DEPLOY_ERROR, null, ex.getMessage());
			}
			finally
			{
				// The zip is deleted whether or not the deployment succeeded; a failed delete is
				// only reported on the console.
				if(null != zipFile && zipFile.exists())
				{
					if(!zipFile.delete())
					{
						System.out.println(zipFile.getAbsolutePath()+"를 삭제하는데 실패했습니다. 파일을 수동으로 삭제해 주십시요.");
					}
				}
			}
		}
		
		// Listeners are removed once the run is over, so a finished deployer keeps no references
		// to them; the returned array is iterated, not the live registry.
		PropertyChangeListener[] lsts = changes.getPropertyChangeListeners(); 
		for(PropertyChangeListener lst : lsts)
		{
			changes.removePropertyChangeListener(lst);
		}

	}

	/**
	 * Delegates to the shared PropertyChangeSupport and must be called before start() to see all
	 * events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	   changes.addPropertyChangeListener(l);
	 }

	 public void removePropertyChangeListener(PropertyChangeListener l) {
	   changes.removePropertyChangeListener(l);
	}
}
