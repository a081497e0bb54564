package app.proto;

/**
 * Prefix test on the trimmed, lower-cased string for four schemes; a null url is caught and yields
 * false.
 */
public class UrlChecker {

    public static boolean isUrl(String url)
    {
        try{

            if (url.trim().toLowerCase().indexOf("http://")==0)
                return true;
            if (url.trim().toLowerCase().indexOf("https://")==0)
                return true;
            if (url.trim().toLowerCase().indexOf("ftp://")==0)
                return true;
            if (url.trim().toLowerCase().indexOf("file://")==0)
                return true;


        }catch(Exception e) {

        }

        return false;


    }
}
