/*
 * Abstract options base that passes null to AbstractOptions and defines zero default flags.
 */
package unnamed;

public abstract class BaseOptions extends AbstractOptions implements OptionsContract {
   public static final int DEFAULT_FLAGS = 0;

   protected BaseOptions() {
      super(null);
   }
}
