/*
 * Static helpers for rounding and comparing numbers, mostly double arithmetic carried out in
 * BigDecimal with HALF_UP rounding. add, subtract, multiply and divide round each operand to twice
 * the requested decimals, compute, then round the result to the requested decimals and return a
 * double. avg builds on add, and normalize rounds a single value. Overloads taking Number treat
 * null as 0, those without a decimals argument use 2, and no state is kept.
 */
package it.jallara.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil implements Serializable
{
	private static final long serialVersionUID = 4461958147511938306L;
	//---------------------------------------------------------------------------------------------------------------------------
	public static double normalize(double number,int decimals)
		{return new BigDecimal(number).setScale(decimals,RoundingMode.HALF_UP).doubleValue();}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double normalize(Number number,int decimals)
		{return number==null?0:normalize(number.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static boolean equals(Number number1,Number number2)
	{
		// Null on either side, even when both are null, yields false; otherwise the values are
		// compared as doubles, so an Integer 2 equals a Double 2.0.
		if(number1==null || number2==null)
			return false;
		
		// Conversion to double loses precision beyond 2^53, so the Long values 9007199254740993
		// and 9007199254740992 both become 9007199254740992.0 and compare equal.
		if(number1.doubleValue()==number2.doubleValue())
			return true;
		
		return false;
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static <T extends Number> T max(T number1,T number2)
	{
		// A null argument loses to any value, and two nulls give null.
		if(number1==null)
			return number2;
		
		if(number2==null)
			return number1;
		
		// On a tie number2 is returned, and so it is when either value is NaN, since every
		// comparison with NaN is false.
		return number1.doubleValue()>number2.doubleValue()?number1:number2;
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static <T extends Number> T min(T number1,T number2)
	{
		if(number1==null)
			return number2;
		
		if(number2==null)
			return number1;
		
		// Same tie and NaN rule as max: number2 wins unless number1 is strictly smaller.
		return number1.doubleValue()<number2.doubleValue()?number1:number2;
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double max(double number1,double number2)
		{return number1>number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double min(double number1,double number2)
		{return number1<number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static long max(long number1,long number2)
		{return number1>number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static long min(long number1,long number2)
		{return number1<number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static int max(int number1,int number2)
		{return number1>number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static int min(int number1,int number2)
		{return number1<number2?number1:number2;}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double avg(double a,double b,int decimals)
		{return normalize(add(a,b,decimals)/2d,decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double avg(Number a,Number b,int decimals)
		{return avg(a==null?0d:a.doubleValue(),b==null?0d:b.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double avg(double a,double b)
		{return avg(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double avg(Number a,Number b)
		{return avg(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double add(double a,double b,int decimals)
	{
		// Rounding each operand to twice the decimals settles the binary noise of new
		// BigDecimal(double) before the final rounding. 2.675 is stored as 2.67499999…, rounds to
		// 2.6750 at four places, and add(2.675,0,2) returns 2.68, whereas rounding straight to two
		// places gives 2.67.
		BigDecimal bigA=new BigDecimal(a).setScale(decimals*2,RoundingMode.HALF_UP);
		// A NaN or infinite operand makes the BigDecimal constructor throw NumberFormatException.
		BigDecimal bigB=new BigDecimal(b).setScale(decimals*2,RoundingMode.HALF_UP);
		
		// The sum itself is exact, and only this final setScale rounds: add(0.1,0.2,2) computes
		// 0.1000 + 0.2000 = 0.3000 and returns 0.3.
		return bigA.add(bigB).setScale(decimals,RoundingMode.HALF_UP).doubleValue();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double add(Number a,Number b,int decimals)
		{return add(a==null?0d:a.doubleValue(),b==null?0d:b.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double add(double a,double b)
		{return add(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double add(Number a,Number b)
		{return add(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double subtract(double a,double b,int decimals)
	{
		// Same operand rounding as add: subtract(1.0,0.9,2) computes 1.0000 - 0.9000 = 0.1000 and
		// returns 0.1 rather than the plain double result 0.09999999999999998.
		BigDecimal bigA=new BigDecimal(a).setScale(decimals*2,RoundingMode.HALF_UP);
		BigDecimal bigB=new BigDecimal(b).setScale(decimals*2,RoundingMode.HALF_UP);
		
		return bigA.subtract(bigB).setScale(decimals,RoundingMode.HALF_UP).doubleValue();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double subtract(Number a,Number b,int decimals)
		{return subtract(a==null?0d:a.doubleValue(),b==null?0d:b.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double subtract(double a,double b)
		{return subtract(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double subtract(Number a,Number b)
		{return subtract(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double multiply(double a,double b,int decimals)
	{
		// Both operands keep twice the decimals, so the product carries four times as many before
		// rounding. multiply(1.005,2,2) rounds 1.005 to 1.0050, multiplies by 2.0000 to get
		// 2.01000000 and returns 2.01.
		BigDecimal bigA=new BigDecimal(a).setScale(decimals*2,RoundingMode.HALF_UP);
		BigDecimal bigB=new BigDecimal(b).setScale(decimals*2,RoundingMode.HALF_UP);
		
		return bigA.multiply(bigB).setScale(decimals,RoundingMode.HALF_UP).doubleValue();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double multiply(Number a,Number b,int decimals)
		{return multiply(a==null?0d:a.doubleValue(),b==null?0d:b.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double multiply(double a,double b)
		{return multiply(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double multiply(Number a,Number b)
		{return multiply(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double divide(double a,double b,int decimals)
	{
		// A zero divisor, including a null b mapped to 0 by the Number overload, makes
		// BigDecimal.divide throw ArithmeticException.
		BigDecimal bigA=new BigDecimal(a).setScale(decimals*2,RoundingMode.HALF_UP);
		BigDecimal bigB=new BigDecimal(b).setScale(decimals*2,RoundingMode.HALF_UP);
		
		// This divide keeps the dividend's scale of twice the decimals, so divide(1,3,2) computes
		// 1.0000/3.0000 = 0.3333, then rounds to 0.33. With decimals 0 the quotient is rounded
		// straight to a whole number, e.g. 2/4 = 0.5 gives 1.
		return bigA.divide(bigB,RoundingMode.HALF_UP).setScale(decimals,RoundingMode.HALF_UP).doubleValue();
	}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double divide(Number a,Number b,int decimals)
		{return divide(a==null?0d:a.doubleValue(),b==null?0d:b.doubleValue(),decimals);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double divide(double a,double b)
		{return divide(a,b,2);}
	//---------------------------------------------------------------------------------------------------------------------------
	public static double divide(Number a,Number b)
		{return divide(a,b,2);}
}
