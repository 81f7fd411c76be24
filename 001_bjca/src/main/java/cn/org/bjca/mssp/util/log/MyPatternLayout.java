/*
 * Extends log4j's PatternLayout so getHeader returns a header string set through SetHeader; it
 * stays null until SetHeader is called.
 */
package cn.org.bjca.mssp.util.log;

import org.apache.log4j.PatternLayout;

public class MyPatternLayout extends PatternLayout {
	private String Header=null;
	public MyPatternLayout(){
		
	}
	public MyPatternLayout(String Format)
	{
		super( Format );
	}
	
	public void SetHeader(String _header)
	{
		Header = _header;
	}
	
	public  String getHeader()
	{
		return this.Header;
	}
		 
	public static void main(String[] args) {
		
	}

}
