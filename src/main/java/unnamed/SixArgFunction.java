/*
 * Function interface taking six untyped arguments and returning an untyped result.
 */
package unnamed;

public interface SixArgFunction extends LambdaFunction {

  Object invoke(Object itm, Object itm2, Object itm3, Object itm4, Object itm5, Object itm6);

}
