// Stand-in: the response handler c_2 under another short name.
package c.b.a.a;

public abstract class c extends c_2 {
}
