/*
 * Keeps one process-wide instance that holds the loaded project's resource roots, its
 * configurations, the signed-in user and a stack of top-level UI components. Callers build it once
 * through createInstance and then pass a Project to setProject. That call fills in the root URIs,
 * the zip flag and the tag, collection, network, device, alarm and script configurations that the
 * lookup methods read afterwards. Streams for images, sounds and reports come from the first
 * source that applies, in this order: entries of the project zip, URLs under the remote roots, or
 * files under the local roots. Network queries walk each node's connection table to find reachable
 * nodes, next hops and role-based links, and disposeResources clears the state so that a later
 * createInstance builds a fresh object.
 */
package com.nortenor.uclair.common;

import com.nortenor.common.file.FileUtil;
import com.nortenor.common.ui.WaitingDialog;
import com.nortenor.common.ui.WindowUtilities;
import com.nortenor.uclair.collection.CollectionList;
import com.nortenor.uclair.collection.TrendDataCollection;
import com.nortenor.uclair.listeners.TagValueChangeListener;
import com.nortenor.uclair.node.HMINode;
import com.nortenor.uclair.project.AlarmConfiguration;
import com.nortenor.uclair.project.DataCollectionConfiguration;
import com.nortenor.uclair.project.DeviceConfiguration;
import com.nortenor.uclair.project.NetworkConfiguration;
import com.nortenor.uclair.project.Project;
import com.nortenor.uclair.project.ScriptDictionary;
import com.nortenor.uclair.project.TagDictionary;
import com.nortenor.uclair.runtime.AlarmDataQueue;
import com.nortenor.uclair.script.Script;
import com.nortenor.uclair.security.User;
import com.nortenor.uclair.tag.DataTag;
import com.nortenor.uclair.tag.ITagConstants;
import com.nortenor.uclair.tag.Tag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFrame;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class SystemResourceManager {
	/**
	 * Shared instance, null until a createInstance call builds it and null again after
	 * disposeResources.
	 */
	private static SystemResourceManager resourceManager = null;
	
	/**
	 * Builds the instance only on the first call; later calls return the existing object and
	 * ignore the remote argument.
	 */
	public final static SystemResourceManager createInstance(boolean remote){
		if(null == resourceManager){
			resourceManager = new SystemResourceManager(remote);
		}
		
		return resourceManager;
	}
	
	/**
	 * The alarm queue is stored only when this call builds the instance; an existing instance
	 * keeps its queue, which setAlarmDataQueue can replace.
	 */
	public final static SystemResourceManager createInstance(boolean remote, AlarmDataQueue alarmDataQueue){
		if(null == resourceManager){
			resourceManager = new SystemResourceManager(remote, alarmDataQueue);
		}
		
		return resourceManager;
	}
	
	/**
	 * Returns null before any createInstance call and after disposeResources.
	 */
	public final static SystemResourceManager getInstance(){
		return resourceManager;
	}
	
	/**
	 * Clears the instance's fields before dropping the reference, so code still holding the old
	 * object sees null roots and configurations afterwards.
	 */
	public final static void disposeResources(){
		if(null != resourceManager){
			resourceManager.dispose();
		}
		
		resourceManager = null;
	}
	
	/**
	 * Chooses URL-based loading; loadFromZip, set by setProject, takes priority over it in every
	 * loader that has a zip branch.
	 */
	private boolean isRemote = false;
	private boolean loadFromZip = false;
	/**
	 * Assigned only when setProject sees a zip-based project.
	 */
	private ZipFile resourceZipFile = null;
	
	private String projectName;
	private URI systemRoot;
	private URI imageRoot;
	private URI soundRoot;
	private URI reportRoot;
	private URI libraryRoot;
	private URI tempararyRoot;
	private URI windowRoot;
	
	private AlarmDataQueue alarmDataQueue;
	private Dimension projectResolution;
	
	/**
	 * Created only for remote managers, so in local mode it stays null and getImage reads and
	 * decodes the file on every call; keys are relative names with slashes.
	 */
	private Hashtable<String, BufferedImage> imageCacheTable;
	
	private TagDictionary tagDictionary;
	private DataCollectionConfiguration collectionConfig;
	private NetworkConfiguration networkConfiguration;
	private DeviceConfiguration deviceConfiguration;
	private AlarmConfiguration alarmConfiguration;
	private ScriptDictionary scriptDictionary;
	
	/**
	 * Ordered oldest to newest; the last element counts as the top UI, and topFrame tracks a
	 * JFrame that is in this chain.
	 */
	private List<Component> topUIChain;
	private JFrame topFrame;
	
	private SystemResourceManager(boolean remote){
		this(remote, null);
	}
	
	private SystemResourceManager(boolean remote, AlarmDataQueue alarmDataQueue){
		this.isRemote = remote;
		this.alarmDataQueue = alarmDataQueue;
		
		if(remote){
			imageCacheTable = new Hashtable<String, BufferedImage>();
		}
		
		topUIChain = new LinkedList<Component>();
		topFrame = null;
		loginUser = null;
		
		System.out.println("시스템 리소스 관리자 초기화 되었습니다.");
	}

	public boolean isRemote() {
		return isRemote;
	}

	public URI getSystemRoot() {
		return systemRoot;
	}

	public void setSystemRoot(URI systemRoot) {
		this.systemRoot = systemRoot;
	}

	public URI getImageRoot() {
		return imageRoot;
	}

	public void setImageRoot(URI imageRoot) {
		this.imageRoot = imageRoot;
	}

	public URI getSoundRoot() {
		return soundRoot;
	}

	public void setSoundRoot(URI soundRoot) {
		this.soundRoot = soundRoot;
	}

	public URI getReportRoot() {
		return reportRoot;
	}

	public void setReportRoot(URI reportRoot) {
		this.reportRoot = reportRoot;
	}

	public URI getLibraryRoot() {
		return libraryRoot;
	}

	public void setTempararyRoot(URI tempararyRoot) {
		this.tempararyRoot = tempararyRoot;
	}

	public URI getTempararyRoot() {
		return tempararyRoot;
	}
	
	public void setLibraryRoot(URI libraryRoot) {
		this.libraryRoot = libraryRoot;
	}

	public URI getWindowRoot() {
		return windowRoot;
	}

	public void setWindowRoot(URI windowRoot) {
		this.windowRoot = windowRoot;
	}

	public AlarmDataQueue getAlarmDataQueue() {
		return alarmDataQueue;
	}

	public void setAlarmDataQueue(AlarmDataQueue alarmDataQueue) {
		this.alarmDataQueue = alarmDataQueue;
	}

	/**
	 * Returns null for a null or empty name and on any failure; errors are printed, not thrown.
	 * Example: in zip mode "alarm\\beep.wav" is looked up as the entry "sounds/alarm/beep.wav".
	 */
	public AudioInputStream getAudio(String soundFileName){
		AudioInputStream audio = null;
		
		if(null != soundFileName && !soundFileName.isEmpty()){
			try{
				if(loadFromZip){
					// AudioSystem needs a stream that supports mark and reset.
					ZipEntry zipEntry = resourceZipFile.getEntry("sounds/" + soundFileName.replace("\\", "/"));
					audio = AudioSystem.getAudioInputStream(new BufferedInputStream(resourceZipFile.getInputStream(zipEntry)));
					
				}else if(isRemote){
					// The name is appended to the sound root string after a "/" separator.
					audio = AudioSystem.getAudioInputStream(new URL(soundRoot.toString() + "/" + soundFileName));
					
				}else{
					// new File(URI) accepts only an absolute file URI; any exception it throws is
					// caught below and yields null.
					File soundRoot = new File(this.soundRoot);
					audio = AudioSystem.getAudioInputStream(new File(soundRoot, soundFileName));
				}
				
			}catch (Exception e) {
				System.out.println("failed to load audio : " + soundFileName);				
				e.printStackTrace();
			}
			
		}else{
			System.out.println("Relative audio name is null.");
		}
		
		return audio;
	}

	/**
	 * Compares only the direct parent with the sound root, so a file in a subfolder of the root
	 * counts as outside it; the file must have a parent directory.
	 */
	public boolean isSoundRootFile(File absoluteFile){
		return absoluteFile.getParentFile().equals(new File(soundRoot));
	}
	
	/**
	 * Matches by name only: true when a file with the same name exists in the sound root, whatever
	 * its contents.
	 */
	public boolean isExistSoundFile(File absoluteFile){
		File soundRoot = new File(this.soundRoot);
		File soundFile = new File(soundRoot, absoluteFile.getName());
		
		return soundFile.exists();
	}

	/**
	 * A file outside the sound root is copied into it unless a file with that name is already
	 * there; forceCopy overwrites it. Only the bare name is returned. Example: /tmp/x/beep.wav
	 * gives soundRoot/beep.wav and "beep.wav". Returns null for a null or missing file.
	 */
	public String getRelativeSoundName(File absoluteFile, boolean forceCopy){
		String relativeSoundName = null;
		
		if(null != absoluteFile && absoluteFile.exists()){
			File targetFile = null;
			
			if(!isSoundRootFile(absoluteFile)){
				File soundRoot = new File(this.soundRoot);
				targetFile = new File(soundRoot, absoluteFile.getName());
				
				if(!targetFile.exists() || forceCopy){
					FileUtil.copyFile(absoluteFile, targetFile);
				}
				
			}else{
				targetFile = absoluteFile;
			}
			
			relativeSoundName = targetFile.getName();
		}
		
		return relativeSoundName;
	}

	public String getRelativeSoundName(URI absoluteSoundURI){
		return null;
	}
	
	/**
	 * Returns null in remote mode and for an empty name, and does not check that the file exists.
	 */
	public File getAbsoluteSoundFile(String relativeName){
		File file = null;
		
		if(null != relativeName && !relativeName.isEmpty()){
			if(!isRemote){
				file = new File(new File(getSoundRoot()), relativeName);
			}
		}
		
		return file;
	}
	
	/**
	 * Remote names get backslashes turned into slashes before they are appended to the root; local
	 * names become a file URL. Returns null when building the URL fails.
	 */
	public URL getAbsoluteSoundURL(String relativeName){
		URL soundURL = null;
		
		if(null != relativeName && !relativeName.isEmpty()){
			try{
				if(isRemote){
					relativeName = relativeName.replace("\\", "/");
					soundURL =  new URL(getSoundRoot().toString() + "/" + relativeName);
					
				}else{
					soundURL = new File(new File(getSoundRoot()), relativeName).toURI().toURL();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return soundURL;
	}
	
	/**
	 * Separators are normalized first so that cache keys and zip entry names both use slashes. A
	 * cache hit returns the same BufferedImage object to every caller, so drawing on it changes
	 * the cached copy.
	 */
	public BufferedImage getImage(String relativeImageName){
		BufferedImage image =  null;
		
		if(null != relativeImageName && !relativeImageName.isEmpty()){
			relativeImageName = relativeImageName.replace("\\", "/");
			InputStream imageStream = null;
			
			try{
				// imageCacheTable is null in local mode, so this branch runs only for remote
				// managers.
				if(null != imageCacheTable && imageCacheTable.containsKey(relativeImageName)){
					image = imageCacheTable.get(relativeImageName);
					
				}else{
					if(loadFromZip){
						ZipEntry zipEntry = resourceZipFile.getEntry("images/" + relativeImageName);
						imageStream = resourceZipFile.getInputStream(zipEntry);
						
					}else if(isRemote){
						imageStream = new URL(imageRoot.toString() + "/" + relativeImageName).openStream();
						
					}else{
						File imageRoot = new File(this.imageRoot);
						imageStream = new FileInputStream(new File(imageRoot, relativeImageName));
					}
				}
	
			}catch (Exception e) {
				System.err.println("failed to load image : " + relativeImageName);				
				e.printStackTrace();
				
				if(null != imageStream){
					try{
						imageStream.close();
						
					}catch (Exception e2) {
					}
					imageStream = null;
				}
			}
			
			// The stream is closed on both the success and the failure path. Only non-null results
			// are cached, so a file that ImageIO cannot decode is read again on the next call.
			if(null != imageStream){
				try{
					image = ImageIO.read(imageStream);
					imageStream.close();
					
					if(null != image){
						if(null != imageCacheTable){
							imageCacheTable.put(relativeImageName, image);
						}
					}
					
				}catch (Exception e) {
					e.printStackTrace();
					try{
						imageStream.close();
					}catch (Exception e2) {
					}
				}
				
				imageStream = null;
			}
			
		}else{
			System.out.println("Relative image name is null.");
		}
		
		return image;
	}

	/**
	 * Same rule as isSoundRootFile: only the direct parent is compared with the image root.
	 */
	public boolean isImageRootFile(File absoluteFile){
		return absoluteFile.getParentFile().equals(new File(imageRoot));
	}
	
	public boolean isExistImageFile(File absoluteFile){
		File imageRoot = new File(this.imageRoot);
		File imageFile = new File(imageRoot, absoluteFile.getName());
		
		return imageFile.exists();
	}

	/**
	 * Same copy-into-root rule as getRelativeSoundName, applied to the image root; the returned
	 * name is what getImage and the other image getters expect.
	 */
	public String getRelativeImageName(File absoluteFile, boolean forceCopy){
		String relativeImageName = null;
		
		if(null != absoluteFile && absoluteFile.exists()){
			File targetFile = null;
			
			if(!isImageRootFile(absoluteFile)){
				File imageRoot = new File(this.imageRoot);
				targetFile = new File(imageRoot, absoluteFile.getName());
				
				if(!targetFile.exists() || forceCopy){
					FileUtil.copyFile(absoluteFile, targetFile);
				}
				
			}else{
				targetFile = absoluteFile;
			}
			
			relativeImageName = targetFile.getName();
		}
		
		return relativeImageName;
	}

	public String getRelativeImageName(URI absoluteImageURI){
		return null;
	}
	
	/**
	 * Returns null in remote mode and does not check that the file exists.
	 */
	public File getAbsoluteImageFile(String relativeImageName){
		File file = null;
		
		if(null != relativeImageName && !relativeImageName.isEmpty()){
			if(!isRemote){
				file = new File(new File(getImageRoot()), relativeImageName);
			}
		}
		
		return file;
	}
	
	/**
	 * The caller owns the returned stream and must close it; null on an empty name or any failure.
	 * Only the zip and remote branches convert backslashes, because they build entry names and
	 * URLs.
	 */
	public InputStream getAbsoluteImageStream(String relativeImageName){
		InputStream imageStream = null;
		ZipEntry zipEntry = null;
		
		if(null != relativeImageName && !relativeImageName.isEmpty()){
			try{
				if(loadFromZip){
					relativeImageName = relativeImageName.replace("\\", "/");
					zipEntry = resourceZipFile.getEntry("images/" + relativeImageName);
					imageStream = resourceZipFile.getInputStream(zipEntry);
					
				}else if(isRemote){
					relativeImageName = relativeImageName.replace("\\", "/");
					imageStream = new URL(getImageRoot().toString() + "/" + relativeImageName).openStream();
					
				}else{
					imageStream = new File(new File(getImageRoot()), relativeImageName).toURI().toURL().openStream();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return imageStream;
	}
	
	/**
	 * Has no zip branch: even for a zip project it builds a URL from the image root.
	 */
	public URL getAbsoluteImageURL(String relativeImageName){
		URL imageURL = null;
		
		if(null != relativeImageName && !relativeImageName.isEmpty()){
			try{
				if(isRemote){
					relativeImageName = relativeImageName.replace("\\", "/");
					imageURL =  new URL(getImageRoot().toString() + "/" + relativeImageName);
					
				}else{
					imageURL = new File(new File(getImageRoot()), relativeImageName).toURI().toURL();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return imageURL;
	}
	
	/**
	 * Returns null in remote mode; the file may not exist.
	 */
	public File getAbsoluteReportFile(String relativeReportName){
		File file = null;
		
		if(null != relativeReportName && !relativeReportName.isEmpty()){
			if(!isRemote){
				file = new File(new File(getReportRoot()), relativeReportName);
			}
		}
		
		return file;
	}
	
	/**
	 * Works like getAbsoluteImageStream but reads zip entries under "reports/"; the caller closes
	 * the stream.
	 */
	public InputStream getAbsoluteReportStream(String relativeReportName){
		InputStream reportStream = null;
		ZipEntry zipEntry = null;
		
		if(null != relativeReportName && !relativeReportName.isEmpty()){
			try{
				if(loadFromZip){
					relativeReportName = relativeReportName.replace("\\", "/");
					zipEntry = resourceZipFile.getEntry("reports/" + relativeReportName);
					reportStream = resourceZipFile.getInputStream(zipEntry);
					
				}else if(isRemote){
					relativeReportName = relativeReportName.replace("\\", "/");
					reportStream = new URL(getReportRoot().toString() + "/" + relativeReportName).openStream();
					
				}else{
					reportStream = new File(new File(getReportRoot()), relativeReportName).toURI().toURL().openStream();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return reportStream;
	}
	
	/**
	 * Like getAbsoluteImageURL, this has no zip branch.
	 */
	public URL getAbsoluteReportURL(String relativeReportName){
		URL reportURL = null;
		
		if(null != relativeReportName && !relativeReportName.isEmpty()){
			try{
				if(isRemote){
					relativeReportName = relativeReportName.replace("\\", "/");
					reportURL =  new URL(getReportRoot().toString() + "/" + relativeReportName);
					
				}else{
					reportURL = new File(new File(getReportRoot()), relativeReportName).toURI().toURL();
				}
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return reportURL;
	}
	
	public Dimension getProjectResolution() {
		return projectResolution;
	}
	
	public String getProjectName() {
		return projectName;
	}

	/**
	 * Returns false when the name is unknown, is a group or no project is set; otherwise the
	 * listener is registered on the DataTag itself.
	 */
	public boolean addTagValueChangeListener(String tagName, TagValueChangeListener changeListener){
		DataTag tag = getDataTag(tagName);
		
		if(null != tag){
			tag.addTagValueChangeListener(changeListener);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns false under the same conditions as addTagValueChangeListener.
	 */
	public boolean removeTagValueChangeListener(String tagName, TagValueChangeListener changeListener){
		DataTag tag = getDataTag(tagName);
		
		if(null != tag){
			tag.removeTagValueChangeListener(changeListener);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns null before setProject, for unknown names and for group tags; every other tag is
	 * cast to DataTag.
	 */
	public DataTag getDataTag(String tagName){
		DataTag dataTag = null;
		
		if(null != tagDictionary){
			Tag tag = tagDictionary.get(tagName);
			
			if(null != tag){
				// tags of type 16 are not data tags
				if(tag.getTagType() != ITagConstants.GROUP){
					dataTag = (DataTag)tag;
				}
			}
		}
		
		return dataTag;
	}
	
	/**
	 * setProject must have run first. The TreeMap keeps keys sorted, and collection lists without
	 * trend collections are left out.
	 */
	public Map<String, List<TrendDataCollection>> getTrendCollections(){
		Map<String, List<TrendDataCollection>> trendCollectionMap = new TreeMap<String, List<TrendDataCollection>>();
		
		Set<Map.Entry<String, CollectionList>> entrySet = collectionConfig.getCollectionListMap().entrySet();
		
		for(Map.Entry<String, CollectionList> colectionList : entrySet){
			if(!colectionList.getValue().getTrendCollections().isEmpty()){
				trendCollectionMap.put(colectionList.getKey(), colectionList.getValue().getTrendCollections());
			}
		}
		
		return trendCollectionMap;
	}
	
	/**
	 * Flattens the trend collections in the order that getAllCollectionList returns the lists;
	 * setProject must have run first.
	 */
	public List<TrendDataCollection> getAllTrendCollections(){
		List<TrendDataCollection> trendList = new LinkedList<TrendDataCollection>();
		
		Collection<CollectionList> collectionLists = collectionConfig.getAllCollectionList();
		
		for(CollectionList colectionList : collectionLists){
			trendList.addAll(colectionList.getTrendCollections());
		}
		
		return trendList;
	}
	
	/**
	 * Returns the node map's key set view, not a copy.
	 */
	public Set<String> getAllNodeNames(){
		return networkConfiguration.getNodeMap().keySet();
	}
	
	/**
	 * Depth-first search over the connection tables. Example: A links to B and B links to C; A's
	 * table lacks C, so the search moves to B, whose table has C, and returns true.
	 */
	public boolean existCommunication(String sourceNodeName, String targetNodeName){
		return existCommunication(sourceNodeName, targetNodeName, new HashSet<String>());
	}
	
	/**
	 * The visited set is shared by all branches; add returns false for a node already seen, which
	 * stops cycles. The target only has to appear as a key in some table, not in the node map.
	 */
	private boolean existCommunication(String sourceNodeName, String targetNodeName, Set<String> visited){
		boolean exist = false;
		
		if(null != sourceNodeName && null != targetNodeName){
			HMINode sourceNode = networkConfiguration.getNode(sourceNodeName);
			
			if(null != sourceNode && visited.add(sourceNodeName)){
				if(!sourceNode.getConnectionInfoTable().containsKey(targetNodeName)){
					Set<String> peersSet = sourceNode.getConnectionInfoTable().keySet();
					
					for(String peerNode : peersSet){
						if(existCommunication(peerNode, targetNodeName, visited)){
							exist = true;
							break;
						}
					}
				}else{
					exist = true;
				}
			}
		}
		
		return exist;
	}
	
	/**
	 * Returns the first hop toward the target: the target itself if it is directly connected, else
	 * the first peer from which it is reachable, else null. Example: A links to B and C and only C
	 * reaches D, so the result is "C"; with several working peers, key set order decides.
	 */
	public String findPathNode(String sourmeNodeName, String targetNodeName){
		String pathNode = null;
		
		HMINode sourceNode =  networkConfiguration.getNode(sourmeNodeName);
		
		if(null != sourceNode){
			if(!sourceNode.getConnectionInfoTable().containsKey(targetNodeName)){
				Set<String> peersSet = sourceNode.getConnectionInfoTable().keySet();
				
				for(String peerNode : peersSet){
					// Each peer check starts with a fresh visited set, so the search from a peer
					// may pass back through the source.
					if(existCommunication(peerNode, targetNodeName)){
						pathNode = peerNode;
						break;
					}
				}
				
				
			}else{
				pathNode = targetNodeName;
			}
		}
		
		return pathNode;
	}
	
	/**
	 * Collects every node reachable from the source, the source included, even when the source is
	 * not in the node map.
	 */
	public Set<String> getInterConnectionNodes(String sourceNodeName){
		return getInterConnectionNodes(sourceNodeName, new HashSet<String>());
	}
	
	private Set<String> getInterConnectionNodes(String sourceNodeName, Set<String> nodeSet){
		// Adding the node both marks it visited and ends the recursion when it was already
		// present.
		if(!nodeSet.add(sourceNodeName)){
			return nodeSet;
		}
		
		if(null != networkConfiguration){
			HMINode hmiNode = networkConfiguration.getNode(sourceNodeName);
			
			if(null != hmiNode){
				Set<String> interconnectNodeSet =  hmiNode.getConnectionInfoTable().keySet();
				
				for(String connectedNodeName : interconnectNodeSet){
					getInterConnectionNodes(connectedNodeName, nodeSet);
				}
			}
		}
		
		return nodeSet;
	}
	
	/**
	 * Returns an empty set when the source is unknown or lacks sourceRole, and also for role pairs
	 * the switch does not handle.
	 */
	public Set<String> getLinkNodeSet(String sourceNodeName, int sourceRole, int targetRole){
		Set<String> nodeNameSet = new HashSet<String>();
		
		if(null != networkConfiguration){
			HMINode sourceNode = networkConfiguration.getNode(sourceNodeName);
			
			if(null != sourceNode){
				if(!sourceNode.existProcess(sourceRole)){
					return nodeNameSet;
				}
				
				Set<String> connectedNodeSet = sourceNode.getConnectionInfoTable().keySet();
				
				switch(sourceRole){
					// Accepts only targetRole 2. If the source has that role the result is just
					// the source, because the check inside the loop then always fails; otherwise
					// it is the connected nodes that have it.
					case 3:
						if(targetRole != 2){
							return nodeNameSet;
						}
						if(sourceNode.existProcess(targetRole)){
							nodeNameSet.add(sourceNodeName);
						}
						
						for(String connectedNodeName : connectedNodeSet){
							HMINode connectedNode = networkConfiguration.getNode(connectedNodeName);
							
							if(!sourceNode.existProcess(targetRole)){
								if(null != connectedNode && connectedNode.existProcess(targetRole)){
									nodeNameSet.add(connectedNodeName);
								}
							}
						}
						
						break;
						
					// Accepts targetRole 2 or 4 and adds the connected nodes that have the target
					// role; the source is not added in this case.
					case 4:
						if(targetRole != 2 && targetRole != 4){
							return nodeNameSet;
						}
						
						if(targetRole == 5 && sourceNode.existProcess(targetRole)){
							nodeNameSet.add(sourceNodeName);
						}
						
						for(String connectedNodeName : connectedNodeSet){
							HMINode connectedNode = networkConfiguration.getNode(connectedNodeName);
							
							if(null != connectedNode && connectedNode.existProcess(targetRole)){
								nodeNameSet.add(connectedNodeName);
							}
						}
						
						break;
	
					default:
						break;
				};
				
			}
		}
		
		return nodeNameSet;
	}
	
	/**
	 * The result holds the source plus its connected nodes that have the IO role but not the DIS
	 * role; it is empty when the source is unknown or has no DIS role.
	 */
	public Set<String> eventLinkableTagNodes(String sourceNodeName){
		Set<String> nodeNameSet = new HashSet<String>();
		
		HMINode sourceNode = networkConfiguration.getNode(sourceNodeName);
		
		if(null != sourceNode && sourceNode.existDISRole()){
			nodeNameSet.add(sourceNodeName);
			
			Set<String> connectedNodeSet =  sourceNode.getConnectionInfoTable().keySet();
			
			for(String connectedNodeName : connectedNodeSet){
				HMINode connectedNode = networkConfiguration.getNode(connectedNodeName);
				
				if(null != connectedNode && !connectedNode.existDISRole() && connectedNode.existIORole()){
					nodeNameSet.add(connectedNodeName);
				}
			}
		}
		
		return nodeNameSet;
	}
	
	/**
	 * Applies the same selection as eventLinkableTagNodes.
	 */
	public Set<String> collectableTagNodes(String sourceNodeName){
		Set<String> nodeNameSet = new HashSet<String>();
		
		HMINode sourceNode = networkConfiguration.getNode(sourceNodeName);
		
		if(null != sourceNode && sourceNode.existDISRole()){
			nodeNameSet.add(sourceNodeName);
			
			Set<String> connectedNodeSet =  sourceNode.getConnectionInfoTable().keySet();
			
			for(String connectedNodeName : connectedNodeSet){
				HMINode connectedNode = networkConfiguration.getNode(connectedNodeName);
				
				if(null != connectedNode && !connectedNode.existDISRole() && connectedNode.existIORole()){
					nodeNameSet.add(connectedNodeName);
				}
			}
		}
		
		return nodeNameSet;
	}
	
	/**
	 * A DIS node collects for itself. An IO node that is not DIS is matched to the first DIS node
	 * whose own connection table lists it, in node map order. Otherwise the result is null.
	 */
	public String collectingNode(String nodeName){
		String collectingNodeName = null;
		
		HMINode node = networkConfiguration.getNode(nodeName);
		
		if(null != node){
			if(node.existDISRole()){
				collectingNodeName = nodeName;
				
			}else if(node.existIORole()){
				Collection<HMINode> nodes = networkConfiguration.getNodeMap().values();
				
				for(HMINode disNode : nodes){
					if(disNode.existDISRole() && disNode.getConnectionInfoTable().containsKey(nodeName)){
						collectingNodeName = disNode.getName();
						break;
					}
				}
			}
		}
		
		return collectingNodeName;
	}
	
	/**
	 * Every node in the map is tested, the source included. An app-server source accepts DIS
	 * nodes, and a DIS source accepts DIS or IO nodes, so a DIS source lists itself.
	 */
	public Set<String> connectableNodes(String sourceNodeName){
		Set<String> connectableNodeSet = new HashSet<String>();
		
		HMINode sourceNode = networkConfiguration.getNode(sourceNodeName);
		
		if(null != sourceNode){
			Collection<HMINode> nodes = networkConfiguration.getNodeMap().values();

			for(HMINode node : nodes){
				if((sourceNode.existAppServerRole() && node.existDISRole()) || 
						(sourceNode.existDISRole() && (node.existDISRole() || node.existIORole()))){
					connectableNodeSet.add(node.getName());
				}
			}
		}
		
		return connectableNodeSet;
	}
	
	/**
	 * Builds station names from the node's connections and collects their devices; it returns an
	 * empty list, not null, when no node is found.
	 */
	public List<String> getDeviceStationList(String nodeName){
		List<String> stationList = null;
		
		if(null != networkConfiguration){
			HMINode sourceNode =  networkConfiguration.getNode(nodeName);
			
			if(null != sourceNode){
				Set<String> connectionStations = sourceNode.getConnectionInfoTable().keySet();
				stationList = new ArrayList<String>(connectionStations);
				
				// A connected node is kept only when its role has bit 4 set and bit 2 clear.
				// Example: roles 4 and 12 stay, while 6 and 2 are removed; names not in the node
				// map stay.
				for(String nodeNameKey : connectionStations){
					HMINode hmiNode = networkConfiguration.getNode(nodeNameKey);
					
					if(null != hmiNode){
						int process = hmiNode.getRole();
						
						if((process & 4) != 0 && (process & 2) == 0){
							continue;
						}
						
						stationList.remove(nodeNameKey);
					}
				}
				
				int process = sourceNode.getRole();
				
				// The node itself is added as a station when its own role has bit 4 set, with no
				// check on bit 2.
				if((process & 4) != 0){
					stationList.add(nodeName);
				}
			}
		}
		
		List<String> deviceList = new LinkedList<String>();
		
		if(null != stationList && !stationList.isEmpty()){
			for(String stationName : stationList){
				deviceList.addAll(deviceConfiguration.getDeviceList(stationName));
			}
		}
		
		return deviceList;
	}

	/**
	 * Returns false when no project has been set.
	 */
	public boolean isExistAlarmGroup(String alarmName){
		boolean exist = false;
		
		if(null != alarmConfiguration){
			exist = alarmConfiguration.isExistAlarmGroup(alarmName);
		}
		
		return exist;
	}
	
	/**
	 * A null project is ignored. The zip file is replaced only for zip projects, and the library
	 * root is not set here.
	 */
	public void setProject(Project project){
		if(null != project){
			projectName = project.getProjectConfiguration().getName();
			loadFromZip = project.isUseZipFile();
			
			if(loadFromZip){
				resourceZipFile = project.getProjectZipFile();
			}
			
			setSystemRoot(project.getProjectPath());
			setImageRoot(project.getImageResourcePath());
			setSoundRoot(project.getSoundResourcePath());
			setReportRoot(project.getReportResourcePath());
			setWindowRoot(project.getWindowResourcePath());
			setTempararyRoot(project.getTempararyResoucePath());
			projectResolution = project.getProjectConfiguration().getResolution();
			tagDictionary = project.getTagDictionary();
			collectionConfig = project.getDataCollectionConfiguration();
			networkConfiguration = project.getNetworkConfiguration();
			deviceConfiguration = project.getDeviceConfiguration();
			alarmConfiguration = project.getAlarmConfiguration();
			scriptDictionary = project.getScriptDictionary();
		}
	}
	
	/**
	 * Nulls the roots and most configurations; the zip settings, alarm configuration, image cache,
	 * UI chain and login user are left as they were.
	 */
	public void dispose(){
		isRemote = false;
		projectName = null;
		systemRoot = null;
		imageRoot = null;
		soundRoot = null;
		reportRoot = null;
		libraryRoot = null;
		
		windowRoot = null;
		tempararyRoot = null;
		
		alarmDataQueue = null;
		projectResolution = null;
		tagDictionary = null;
		collectionConfig = null;
		networkConfiguration = null;
		deviceConfiguration = null;
		scriptDictionary = null;
	}
	
	/**
	 * Returns the most recently added component, or null when the chain is empty.
	 */
	public Component getTopUI(){
		Component topUI = null;
		
		if(null != topUIChain && !topUIChain.isEmpty()){
			topUI = topUIChain.get(topUIChain.size() - 1);
		}
		
		return topUI;
	}
	
	/**
	 * A component already in the chain is ignored, so its position does not change; moveTop raises
	 * it. An added JFrame becomes the top frame.
	 */
	public void addTopUI(Component component){
		if(null != component){
			if(!topUIChain.contains(component)){
				topUIChain.add(component);
				
				if(component instanceof JFrame){
					setTopFrame((JFrame)component);
				}
			}
		}
	}
	
	/**
	 * When the removed component was the top frame, the first JFrame left in the chain, the oldest
	 * one, becomes the top frame; the top frame becomes null if there is none.
	 */
	public void removeTopUI(Component component){
		if(null != component){
			if(topUIChain.remove(component)){
				if(topFrame == component){
					setTopFrame(null);
					
					for(Component temp : topUIChain){
						if(temp instanceof JFrame){
							setTopFrame((JFrame)temp);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Removing and re-adding puts the component at the end; a component not yet in the chain is
	 * just added.
	 */
	public void moveTop(Component component){
		removeTopUI(component);
		addTopUI(component);
	}
	
	public JFrame getTopFrame() {
		return topFrame;
	}

	public void setTopFrame(JFrame topFrame) {
		this.topFrame = topFrame;
	}
	
	/**
	 * Centers the dialog on guiBound and then raises it 15 pixels. Example: a bound of
	 * (0,0,800,600) and a 200x100 dialog give x=300 and y=250-15=235.
	 */
	public WaitingDialog showWaitingDialog(String waitingMessage, boolean modal, Rectangle guiBound){
		JFrame topFrame = getTopFrame();
		WaitingDialog wdlg = new WaitingDialog(topFrame, false, waitingMessage);
		
		Dimension dialogSize = wdlg.getSize();
		int x = guiBound.x + (guiBound.width - dialogSize.width) / 2;
		int y = guiBound.y + (guiBound.height - dialogSize.height) / 2 - 15;
		
		wdlg.setLocation(x, y);
		wdlg.setAlwaysOnTop(true);
		
		wdlg.setVisible(true);
		
		return wdlg;
	}
	
	/**
	 * Centers the dialog on the top frame, or on the top UI component when there is no frame; that
	 * component is null when the chain is empty.
	 */
	public WaitingDialog showWaitingDialog(String waitingMessage, boolean modal){
		JFrame topFrame = getTopFrame();
		WaitingDialog wdlg = new WaitingDialog(topFrame, false, waitingMessage);
		
		if(null == topFrame){
			getTopUI();
			WindowUtilities.centerWindow(getTopUI(), wdlg);
			
		}else{
			System.out.println(topFrame);
			WindowUtilities.centerWindow(topFrame, wdlg);
		}
		
		wdlg.setAlwaysOnTop(true);
		
		wdlg.setVisible(true);
		
		return wdlg;
	}
	
	/**
	 * Hides the dialog, then disposes it; null is ignored.
	 */
	public void disposeWaitingDialog(WaitingDialog wdlg){
		if(null != wdlg){
			wdlg.setVisible(false);
			wdlg.dispose();
		}
	}
	
	private User loginUser = null;
	
	public void setLoginUser(User user){
		if(loginUser != user){
			loginUser = user;
		}
	}
	
	public User getLoginUser(){
		return loginUser;
	}
	
	/**
	 * Returns 99 when nobody is logged in, otherwise the user's certified level.
	 */
	public int getLoginUserLevel(){
		int level = 99;
		
		if(null != loginUser){
			level = loginUser.getCertifiedLevel();
		}
		
		return level;
	}

	/**
	 * setProject must have run first, because the script dictionary comes from the project.
	 */
	public Script getScript(String scriptName){
		return scriptDictionary.getScript(scriptName);
	}

	

}
