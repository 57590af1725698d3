package netapp.sumo.toolkit;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * This class represents the basic environment and application of the Sumo
 * products
 */

public class SumoApp
{
   // Class attributes

   static private SumoApp _current = new SumoApp();

   private static final String PRODUCT_NAME = "Generic Sumo Application";

   private static final String PRODUCT_NAME_MEDIUM = "Sumo App";

   private static final String PRODUCT_NAME_SHORT = "sumo";

   protected static final String PROPERTY_CWD = "user.dir";

   /** Name of the top level directory. */
   protected static final String THIS_DIR = ".";

   /** Name of the library directory. */
   protected static final String LIBRARY_DIR = "lib";

   /** Name of the images directory. */
   protected static final String IMAGES_DIR = "images";

   /** Name of the help directory. */
   protected static final String HELP_DIR = "help";

   /** Name of the resources package. */
   protected static final String RESOURCE_BUNDLE_PATH = "netapp.sumo.toolkit.util.resources.ImageResources";
  
   /** Vendor name */
   protected static final String VENDOR_NETAPP = "netapp";

   public static final String UNKNOWN = "???";

   // Instance variables

   protected boolean _isThereAGUI = false;

   private boolean _operationSuccessful = true;

   public boolean _isDebugMode = false;

   private ResourceBundle _imagesResource;

   public SumoApp()
   {
      super();

      // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found.
      // That makes every construction fail, including the static one when the class loads.
      _imagesResource = ResourceBundle.getBundle(RESOURCE_BUNDLE_PATH, Locale
            .getDefault());

      // Every construction overwrites the shared current app, so getCurrentApp returns the most
      // recently built instance. The one built by the static field is replaced as soon as any
      // other instance, including a subclass, is constructed.
      _current = this;
   }

   public boolean logToConsole()
   {
      return true;
   }

   public static void setCurrent(SumoApp app)
   {
      _current = app;
   }

   public static SumoApp getCurrentApp()
   {
      return _current;
   }

   /**
    * The name constants are private, so a product supplies its own names by overriding these
    * getters.
    */
   public String getProductName()
   {
      return PRODUCT_NAME;
   }

   public String getMediumProductName()
   {
      return PRODUCT_NAME_MEDIUM;
   }

   public String getShortProductName()
   {
      return PRODUCT_NAME_SHORT;
   }

   /**
    * The base application has no server, login or password, so callers must accept null from these
    * three.
    */
   public String getServer()
   {
      return null;
   }

   public String getLogin()
   {
      return null;
   }

   public String getPassword()
   {
      return null;
   }
  
   protected void addEventListeners()
   {
      SumoLog.addEventListeners();
   }

   public String getLibraryDir()
   {
      return LIBRARY_DIR;
   }

   /**
    * Returns the Directory name where the images are to be present
    * 
    * @return imagesDir
    */

   public String getImageDir()
   {
      return IMAGES_DIR;
   }

   /**
    * Returns the Platform File Separator
    * 
    * @return java.lang.String
    */

   public String getSeparator()
   {
      Properties properties;
      String value;

      properties = System.getProperties();
      // Properties.get returns null when the property is absent, and that null is passed straight
      // to the caller.
      value = (String) (properties.get("file.separator"));

      return value;
   }

   /**
    * Gets the Installed Directory name
    * 
    * @return java.lang.String
    */  
   public String getInstallDir()
   {
      File dir;

      dir = new File(THIS_DIR);

      try
      {         
         // "." resolves against the working directory. The canonical form drops the trailing
         // segment, for example /opt/app rather than /opt/app/.
         return dir.getCanonicalPath();
      }
      catch (IOException ex)
      {
         // If canonicalization fails, the absolute path is returned instead and may keep the "."
         // segment, as in /opt/app/.
         return dir.getAbsolutePath();
      }
   }

   /**
    * Gets the Home Directory name
    * 
    * @return java.lang.String
    */

   public String getHomeDir()
   {
      String value;
      Properties properties;

      properties = System.getProperties();
      value = (String) (properties.get("user.home"));

      return value;
   }

   /**
    * Logs that the application is exiting and terminates the JVM.
    */

   public void gracefullyExit()
   {
    
      // The message is logged first because System.exit never returns. The exit status is 0
      // whatever isOperationSuccessful holds.
      SumoLog.logInfo(getProductName()+" is exiting ...");
      
      System.exit(0);
   }

   public boolean isThereAGUI()
   {
      return _isThereAGUI;
   }

   public void setIsThereAGUI(boolean value)
   {
      _isThereAGUI = value;
   }

   /**
    * @return Returns the _isDebugMode.
    */

   public boolean isDebugMode()
   {
      return _isDebugMode;
   }

   /**
    * @param value
    *           The _isDebugMode to set.
    */
   public void setDebugMode(boolean value)
   {
      _isDebugMode = value;
   }

   /**
    * @param value
    *           whether the operation succeeded
    */

   public void setOperationSuccessful(boolean value)
   {
      _operationSuccessful = value;
   }

   public boolean isOperationSuccessful()
   {
      return _operationSuccessful;
   }   
   
   // Image Resource Bundle Accessor
   public void setImageResourceBundle(ResourceBundle bundle)   
   {
      _imagesResource = bundle;
   }
   
   public ResourceBundle getImageResourceBundle()
   {
      return _imagesResource;
   }
}
