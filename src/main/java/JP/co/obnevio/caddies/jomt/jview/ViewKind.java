/*
 * Eleven distinct ViewKind constants form a closed set of identity tokens. The private constructor
 * blocks other instances, so values are compared by reference and carry no data of their own.
 */
package JP.co.obnevio.caddies.jomt.jview;

/**
 * 表示種別型。
 */
public class ViewKind {

	public static final ViewKind FIRST = new ViewKind();
	public static final ViewKind SECOND = new ViewKind();
	public static final ViewKind THIRD = new ViewKind();
	public static final ViewKind FOURTH = new ViewKind();
	public static final ViewKind FIFTH = new ViewKind();
	public static final ViewKind SIXTH = new ViewKind();
	public static final ViewKind SEVENTH = new ViewKind();
	public static final ViewKind EIGHTH = new ViewKind();
	public static final ViewKind NINTH = new ViewKind();
	public static final ViewKind TENTH = new ViewKind();
	public static final ViewKind ELEVENTH = new ViewKind();

	private ViewKind(){}
}
