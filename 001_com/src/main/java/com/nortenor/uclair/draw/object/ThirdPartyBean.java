package com.nortenor.uclair.draw.object;

import com.nortenor.common.NaruAssert;

import java.beans.Expression;
import java.lang.reflect.Method;

/**
 * 리플렉션을 이용하여 감싼 ThirdParty 객체의 메소드를 실행한다.
 * 실행 중 발생한 예외는 출력만 하고 null을 돌려준다.
 *
 */
public class ThirdPartyBean {
	private Object targetBean;
	private Class beanClass;
	
	/**
	 * 
	 * @param thirdPartyBean 메소드를 실행할 대상 객체(null 불가)
	 */
	public ThirdPartyBean(Object thirdPartyBean){
		NaruAssert.isNotNull(thirdPartyBean);
		this.targetBean = thirdPartyBean;
		beanClass = targetBean.getClass();
	}
	
	/**
	 * Bean의 메소드를 실행시킨다. 파라미터 타입은 각 인자의 실제 클래스(null이면 Object)로 찾고,
	 * 없으면 인자를 받을 수 있는 public 메소드(기본형, 인터페이스, 상위 클래스 파라미터)를 찾는다.
	 * @param methodName 메소드이름
	 * @param args 파라미터(순차적)
	 * @return 리턴 데이터 (Object)
	 */
	public Object invokeMethod(String methodName, Object ... args){
		Object result = null;
		Class[] types = null;
		// With args null, types stays null, and getMethod then looks up a method with no
		// parameters.
		if(null != args){
			types = new Class[args.length];
			for(int i=0;i<args.length;i++){
				if(null == args[i]){
					// A null argument has no class, so the exact lookup matches only a parameter
					// declared as Object; the fallback below takes any non-primitive parameter.
					types[i] = Object.class;
				}else{
					types[i] = args[i].getClass(); 
				}
			}
		}
		try{
			Method method = null;
			try{
				method = beanClass.getMethod(methodName, types);
			}catch(NoSuchMethodException nsme){
				// No method takes exactly the arguments' classes: java.beans.Expression finds the
				// public method whose parameters accept them (primitives by their wrapper classes).
				return new Expression(targetBean, methodName, args).getValue();
			}
			result = method.invoke(targetBean, args);
		}catch(Exception ee){
			ee.printStackTrace();
		}
		return result;
	}
	
}
