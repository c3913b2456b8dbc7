package com.nortenor.uclair.node;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Network")
@XmlAccessorType(value=XmlAccessType.FIELD)
public class NetworkInfo implements Serializable{
	static final long serialVersionUID = 1L;
	
	public static final String LOCALHOST = "localhost";
	public static final String LOOPBACK_V4 = "127.0.0.1";
	
	// 노드의 기본 IP
	@XmlAttribute(name="primary")
	private String address;
	@XmlAttribute
	private boolean redundant;
	@XmlAttribute(name="secondary", required=false)
	private String redundantAddress;
	
	/**
	 * True for any non-null string whose trimmed form is non-empty, the two loopback names
	 * included; false for null, "" and whitespace-only input.
	 */
	public static boolean isValidAddress(String address) {
		boolean result = false;
		
		if( null != address && address.trim().length() > 0 
				&& (!LOCALHOST.equals(address) && !LOOPBACK_V4.equals(address))) {
			// TODO : validate address format...
			result = true;
		} else if("localhost".equals(address) || "127.0.0.1".equals(address)){
			result = true;
		}
		
		return result;
	}

	private void initialize(){
		this.address = null;
		this.redundant = false;
		this.redundantAddress = null;
	}
	
	public NetworkInfo(){
		initialize();
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		// Rejected input is ignored without notice and the old address is kept; accepted input is
		// stored untrimmed.
		if(isValidAddress(address)) {
			this.address = address;
		}
	}

	public String getRedundantAddress() {
		return redundantAddress;
	}

	public void setRedundantAddress(String redundantAddress) {
		// An invalid address clears the flag, and clearing the flag also nulls any stored
		// secondary.
		if(isValidAddress(redundantAddress)) {
			this.redundantAddress = redundantAddress;
			setRedundant(true);
		} else {
			setRedundant(false);
		}
	}

	public boolean isRedundant() {
		return redundant;
	}

	public void setRedundant(boolean redundant) {
		// Setting true leaves the secondary as it is, possibly null; only a change to false erases
		// it.
		if(redundant != this.redundant) {
			this.redundant = redundant;
			if(!this.redundant) {
				this.redundantAddress = null;
			}
		}
	}
	
	/**
	 * 주어진 target이 현재 객체의 IP 인가를 판단한다.
	 * @param target 판단하려는 IP 대상
	 * @return target이 현재 객체의 IP(primary or secondary)면  <b>true</b> 그렇지 않으면 <b>false</b>
	 * @see #isLocalAddress()
	 */
	public boolean isMyAddress(String target) {
		boolean result = false;
		
		if(null != target) {
			// Loopback names count only when one of this object's addresses is local to the
			// machine; other targets need an exact match with the primary, or with the secondary
			// while the flag is set.
			if(isLocalAddress()) {
				// 실제로 호스트 정보가 현재 위치와 일치하는지 확인할 필요가 있다.
				result = target.equals(LOCALHOST) || target.equals(LOOPBACK_V4);
			}
					
			if(!result) {
				result = target.equals(address) || (isRedundant() && target.equals(redundantAddress));
			}
		}
		
		return result;
	}
	
	public boolean isLocalAddress() {
		boolean isLocal = isLocalAddress(address);
		
		// The secondary is tried only while the flag is set and the address is non-null.
		if(!isLocal && isRedundant() && null != redundantAddress) {
			isLocal = isLocalAddress(redundantAddress);
		}
		
		return isLocal;
	}
	
	
	/**
	 * Matching is case-sensitive string equality with InetAddress.getHostAddress, so another host
	 * name for this machine does not match. Any exception while listing interfaces prints a stack
	 * trace and returns false, even when the target already matched as a loopback name.
	 */
	public static boolean isLocalAddress(String target) {
		boolean result = false;
		
        try {
        	if(null != target) {
        		if(target.equals(LOCALHOST) || target.equals(LOOPBACK_V4)) {
	        		result = true;
        		}
                
                // The interface scan still runs after a loopback match; a match during the scan
                // breaks out of both loops.
                Enumeration<NetworkInterface> enumIfaces = NetworkInterface.getNetworkInterfaces();
                while(enumIfaces.hasMoreElements()) {
                    NetworkInterface iface = enumIfaces.nextElement();
                    Enumeration<InetAddress> ipaddrs = iface.getInetAddresses();
                    while(ipaddrs.hasMoreElements()) {
                        InetAddress ipaddr = ipaddrs.nextElement();
                        if(target.equals(ipaddr.getHostAddress())) {
                        	// 동일 IP 가 존재하면 종료한다.
                        	result = true;
                        	break;
                        }
                    }
                    // 중복되는 IP를 발견했으면 종료한다.
                    if(result) {
                    	break;
                    }
                    
                }
        	} else {
        		result = false;
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        	result = false;
        }
        
        return result;
	}
	
}
