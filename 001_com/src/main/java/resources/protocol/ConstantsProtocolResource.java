package resources.protocol;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 기본 저장소입니다.
 */
public class ConstantsProtocolResource {
	
	/** 
	 * 기본 저장소 빌드 이름 
	 */
	private static final String BUNDLE_NAME = "resources.protocol.protocol_list";
	
	/**
	 * 기본 저장소를 빌드합니다.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle (BUNDLE_NAME);
	
	/**
	 * 인스턴스 생성을 막기 위한 생성자입니다.
	 */
	private ConstantsProtocolResource () {
	}
		
	/**
	 * @param key	기본 저장소에서 찾으려는 키값을 의미합니다.
	 * @return 찾으려는 키값에 대응하는 값을 반환합니다.
	 */
	public static String getString (String key)
	{
		try
		{
			return RESOURCE_BUNDLE.getString (key);
		}
		catch (MissingResourceException e)
		{
			// A missing key returns the key wrapped in '!', e.g. "!port!", instead of throwing.
			return '!' + key + '!';
		}
	}	
	
	/**
	 * @param key	기본 저장소에서 찾으려는 키값을 의미합니다.
	 * @return 찾으려는 키값에 대응하는 값을 반환합니다.
	 */
	public static int getValue (String key)
	{
		try
		{
			// A value that is not an integer throws NumberFormatException, which is not caught
			// here.
			return Integer.parseInt(RESOURCE_BUNDLE.getString (key));
		}
		catch (MissingResourceException e)
		{
			// A missing key gives 0, the same result as a stored value of 0.
			return 0;
		}
	}	
}
