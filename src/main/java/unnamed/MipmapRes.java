/*
 * Holds two resource identifier fields, 2131689472 and 2131689473, one apart.
 */
package unnamed;

public abstract class MipmapRes {

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_round = 2131689473;

}
