import com.garvilia.appconfig.CoreAppConfig;
import com.garvilia.appconfig.client.ConfigClient;

/**
 * Loads the config of the app "odaily" for the agency in -Dconfigkey, from ../conf/coreconfig.xml
 * or else from the service in -Dconfigservice, and prints its database URL.
 */
public class AppConfigExample {
	public static void main(String[] args) {
		CoreAppConfig odaily = ConfigClient.getCoreAppConfig("odaily");
		System.out.println(odaily.getAppConfigItemGroup("database").getAppConfigItem("dburl").getConfigItem());
	}
}
