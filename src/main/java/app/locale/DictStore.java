package app.locale;

import android.content.Context;

import app.keyboard.layout.WordEntry;
import app.suggest.Transliterator;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// Static class to manage keyboard dictionaries

public abstract class DictStore {

   /**
    * Element 0 holds the file names of the "en" folder and element 1 those of "ru", the same order
    * that languageIndex and languageCode use.
    */
   static List dictFiles;

   /**
    * One map per language, in dictFiles order, from a two-letter prefix to the list of file names
    * that carry it.
    */
   static List dictIndex;
   
   // load index of dictionary files by their two-letter prefix
   public static void loadIndex(Context context) {
       
      // Built once; later calls return as soon as both language maps exist.
      if (dictIndex != null && dictIndex.size() >= 2 ) return;
         
      try {
          
         // Asset folders that writeDictionaries copies from, one per locale; saveDictFile keeps
         // the same names in app files.
         String[] fileEn = context.getAssets().list("Dict_en");
         String[] fileRu = context.getAssets().list("Dict_ru");
          
         // make list of all file names
         dictFiles = new ArrayList();
         dictFiles.add(fileEn);
         dictFiles.add(fileRu);        
          
         // We get the file indexes once at the loading stage
         dictIndex = new ArrayList();

         // And repack each file within the read list into a list of the 'prefix-file' type
         Transliterator tr = new Transliterator();
           
         for (int n = 0; n < dictFiles.size(); n++) {
            
            Map dictPrefixIndex = new HashMap();

            // for each file name from the collection, highlight the prefix from the file name
            for (String fname : (String[]) dictFiles.get(n)) {

               // A name like "a_b_c.bb" splits into "a", "b", "c", "bb"; the key is "ab", and for
               // "ru" each piece is transliterated to Cyrillic first.
               String[] prefs = fname.split("[_ .]");               
               String pref = (n == 0 ? new StringBuilder().append(prefs[0]) : new StringBuilder().append(tr.toCyrillic(prefs[0]))).append(n == 0 ? prefs[1] : tr.toCyrillic(prefs[1])).toString();

               // An empty key is never stored.
               if (pref.length() > 0) {                    
                  // Several files can share a prefix and differ only in the third piece, so each
                  // key holds a list.
                  List l = (List) dictPrefixIndex.get(pref);
                  if (l == null) {
                     l = new ArrayList();
                     dictPrefixIndex.put(pref, l);
                  }
                  l.add(fname);
               }
            }
               
            // save the new array by adding to the collection index
            dictIndex.add(dictPrefixIndex);
         }   

      } catch (Exception ex) { }  
   }
   
   // copy dictionaries from assets to app files once, unless already done
   public static void writeDictionaries(Context context) {

      // Runs only until KeyboardSettings records the copy; dictFiles must already be filled by
      // loadIndex.
      if (!KeyboardSettings.dictionaryLoaded) {

         for (int n = 0; n < dictFiles.size(); n++) {

            // перебираем все файлы каждой из локалей
            for (String fname : (String[]) dictFiles.get(n)) {

               //load one dictionary from tfile
               byte[] fdata = BitmapUtils.readAssetBytes(context, "Dict_" + languageCode(n) + "/" + fname);
               // The prefix index files are not word lists; savePrefixFile writes them after the
               // loop.
               if (fname.equals("prew_en.bb" ) || fname.equals("prew_ru.bb" ) ) {
                  //ignore for prefixes
               } else {
                  List dict = parseDictEntries(fdata);
                  // An asset that cannot be read or parsed gives null and is skipped.
                  if (dict != null) saveDictFile(context, dict, fname, languageCode(n));
               }
            }
            //чтение индекса из файла в ассетах и пересохранение в файлы приложения
            savePrefixFile(context, readPrefixIndex(context, languageCode(n)), languageCode(n));
         }
         // Set only after both locales are done; an exception before this leaves the flag unset,
         // so the copy runs again next time.
         KeyboardSettings.markDictionaryLoaded(context);
      }               
   }

   // name of the dictionary file that holds the words beginning with the typed text
   public static String dictFileFor(String word) {

      // Stays empty when no file's third letter is at or above the typed one.
      String dictFile = "";

      // converts file names between latin and cyrillic
      Transliterator tr = new Transliterator();

      // use a  pre-generated hash map,
      // where each possible two-letter prefix dictionary has its own array name

      List l = (List) ((Map) dictIndex.get(languageIndex())).get(word.substring(0, Math.min(2, word.length())));
      /*
        If there are no files for the matching prefix, then we immediately return the empty string
        so as not to try to scroll through all the files later
       */
      if (l == null) {
         // No dictionary file starts with these two letters.
         return "";
      }
      /*
       If the list is one file, we take the first one,
       then the string will be returned to one of the found names (inaccurately)
      */
      if (l.size() == 1) {
         // A single file is returned whatever the third typed character is.
         return (String) l.get(0);
      }

      /*
        If there are several files for the prefix, we look at which names
       the input character is after the two-character prefix
      */
      if (KeyboardSettings.currentLanguage.equals("ru")) {

         // translate file name list to cyrillic
         List cyrillicNames = new ArrayList();
         // The index keys are Cyrillic, so the names are converted before comparing; the chosen
         // one is turned back with toLatin.
         for (Object name : l) {
            cyrillicNames.add(tr.toCyrillic((String) name));
         }

         // Now we’ll go over everything in turn and find the first word whose value is greater than ours
         String tail = word.substring(2);
         
         // if the next character is not set yet, then it doesn't matter what to look for on the resulting list of wrong words
         if (tail.length() == 0) return "";

         // Check the entry when the next character is > = source. So in any case, we will find something
         Collections.sort(cyrillicNames);            
         // Sorted ascending, so the first name whose third piece starts at or above the typed
         // letter wins; with pieces "a", "k", "t" and typed "m" this picks the "t" file.
         for (Object name : cyrillicNames) {
            String fileName = (String) name;
            String[] pieces = fileName.split("[_ .]");
            // Only the first character of the third piece is compared.
            char thirdLetter = (pieces[2]).toCharArray()[0];
            if (thirdLetter >= tail.toCharArray()[0]) {
               dictFile = tr.toLatin(fileName);
                  break;
            }
         }
      } else {
         // The word holds at least two characters here only if the caller passes that many;
         // substring(2) throws on shorter input.
         String tail = word.substring(2);

         // if the next character is not set yet, then it doesn't matter what to look for on the resulting list of wrong words
         if (tail.length() == 0)
         {
            return "";
         }

         // we check the entry when the next character is> = source. So in any case, we will find something
         Collections.sort(l);
         // Same rule as the Cyrillic branch, on the Latin names as listed.
         for (Object name : l) {
            String fileName = (String) name;
            String[] pieces = fileName.split("[_ .]");
            char thirdLetter = (pieces[2]).toCharArray()[0];
            if (thirdLetter >= tail.toCharArray()[0]) {
               dictFile = fileName;
               break;
            }         
         }
      }
      return dictFile;
   }

   // get index of the dictionary for the current keyboard language
   public static int languageIndex() {
        
      int dictionaryIndex = 0;            
      // Every language other than "ru" uses index 0.
      if (KeyboardSettings.currentLanguage.equals("ru" )) {
         dictionaryIndex = 1;
      }      
      return dictionaryIndex;
        
   }
     
   // get language code for a dictionary index
   static String languageCode(int n) {
        
      // Only index 1 maps to "ru"; anything else gives "en".
      String code = "en";                    
      if ( n == 1 ) {                
         code = "ru";
      }
        
      return code;
        
   }
     
   // method to read prefix index from app files
   public static Map readPrefixMap(Context context, String loc)
   {
      try {
         Map prefixMap = new HashMap();
            
         // This file sits in the app files root and is read without decompressing, since
         // savePrefixFile writes it raw.
         File file = new File(context.getFilesDir().getAbsolutePath() + "/prew_" + loc + ".bb");                    

         // read file to memory
         int fileSize = (int) file.length();
         byte[] fileData = new byte[fileSize];
         FileInputStream reader = new FileInputStream(file);
         reader.read(fileData);
         reader.close();

         // An empty file gives null rather than an empty map.
         if (fileSize == 0) {
            return null;
         }

         // set start position in data buffer
         int dataPos = 0;

         // read code of locale
         String localeInDict = new String(fileData, dataPos, 5);            
         // The header is 5 bytes of locale and 2 of version; both are read but never checked.
         dataPos += 5;

         // read version of dict
         String versionInDict = new String(fileData, dataPos, 2);            
         dataPos += 2;

         // read all words from dict
         while (dataPos < fileData.length) {
                
            // read len of word and convert it to integer
            int wordlen = fileData[dataPos];
            // Each record is a length byte, the prefix, a count byte, then the characters; the
            // length byte is signed, so a value above 127 reads as negative and throws.
            dataPos++;
         
            // get word from dict
            String prefix = new String(fileData, dataPos, wordlen);
            dataPos += wordlen;
                
            // read len of char index
            int charlen = fileData[dataPos];
            dataPos++;
                
            // get chars of the prefix index
            String dataString = new String(fileData, dataPos, charlen);
            // Each decoded character becomes one Character entry in the list.
            dataPos += charlen;
                
            // init collection for store characters list               
            List data = new ArrayList();                
                
            // fill list from string of chars
            char[] charArray = dataString.toCharArray();
            for (char c : charArray) data.add(c);                
                
            // hold record from dict in collection
            prefixMap.put(prefix, data);
         }

         return prefixMap;
            
      } catch (Exception ex) { }
         
      // Any read or format error, including a truncated last record, makes the whole index null.
      return null;
   } 

   // read word dictionary from app to memory
   public static List readDictFile(Context context, String filename, String lang)
   {
      try {
            
         // Same folder and name that saveDictFile writes to.
         File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + lang + "/" + filename);               

         // read file to memory
         int fileSize = (int) file.length();
         byte[] fileData = new byte[fileSize];
         FileInputStream reader = new FileInputStream(file);
         reader.read(fileData);
         reader.close();

         if (fileSize == 0) {
            return null;
         }
            
         // These files are stored uncompressed, hence parseWordEntries rather than
         // parseDictEntries.
         return parseWordEntries(fileData); 
            
      } catch (Exception ex) { }
      return null;
   } 
    
   // read user words of a locale from app to memory
   public static List readUserWords(Context context, String lang)
   {
      try {
            
         // file name for the given locale
         String fileName = "words_**.txt".replace("**", lang);
            
         // The user words file is gzip-compressed by saveUserWords, so it goes through
         // parseDictEntries.
         File file = new File(context.getFilesDir().getAbsolutePath() + "/" + fileName);               

         // read file to memory
         int fileSize = (int) file.length();
         byte[] fileData = new byte[fileSize];
         FileInputStream reader = new FileInputStream(file);
         reader.read(fileData);
         reader.close();

         if (fileSize == 0) {
            return null;
         }
             
         return parseDictEntries( fileData );
            
      } catch (Exception ex) { }
        
      return null;
   }  

   // reference dict to list words
   public static List readDictWords(Context context, String filename) {
      return parseDictEntries(BitmapUtils.readAssetBytes(context, filename));
   }
    
   // method to read prefix index from dictionary asset
   public static Map readPrefixIndex(Context context, String loc)
   {      
      // The asset copy of the prefix index is gzip-compressed, unlike the one in app files.
      byte[] fdata = BitmapUtils.readAssetBytes(context, "Dict_" + loc + "/prew_" + loc + ".bb");
      if ( fdata == null) return null;
         
      try {
            
         Map prefixMap = new HashMap();

         // read all words from dict
         int dataPos = 0;
            
         byte[] fileData = decompress(fdata);

         // read code of locale
         String localeInDict = new String(fileData, dataPos, 5);
         dataPos += 5;

         // read version of dict
         String versionInDict = new String(fileData, dataPos, 2);
         dataPos += 2;
            
         while (dataPos < fileData.length) {
                
            // read len of word and convert it to integer
            int wordlen = fileData[dataPos];
            dataPos++;
         
            // get word from dict
            String prefix = new String(fileData, dataPos, wordlen);
            dataPos += wordlen;
                
            // read len of char index
            int charlen = fileData[dataPos];
            dataPos++;
                
            // get chars of the prefix index
            String dataString = new String(fileData, dataPos, charlen);
            dataPos += charlen;
                
            // init collection for store characters list               
            List data = new ArrayList();                
                
            // fill list from string of chars
            char[] charArray = dataString.toCharArray();
            for (char c : charArray) data.add(c);                

            // hold record from dict in collection
            prefixMap.put(prefix, data);
         }
            
         return prefixMap;
            
      } catch (Exception ex) { }
         
      return null;
   }    

   // build the index and copy dictionaries from assets to app files
   public static void initDictionary(Context context) {
      try {
            
         // create indexes of dicts and prefixes
         loadIndex(context);

         // init all dicts for keyboard from asset to files of applications
         writeDictionaries(context);

      } catch (Exception ex) {
         // Any failure while indexing or copying turns lemma support off.
         KeyboardSettings.lemmaOn = false;
      }
   }
    
   // save user words of a locale as compressed file
   public static void saveUserWords(Context ctx, Map userWords, String locale)
   {
      try {

         // save new dictionary to internal data of app
         String internalDictPath = ctx.getFilesDir().getAbsolutePath();

         // The predictor and the suggester each save their own words to this one file, so the
         // words already stored that the caller does not hold are kept.
         Map merged = new HashMap();
         List stored = readUserWords(ctx, locale);
         if (stored != null)
            for (Object entry : stored) merged.put(((WordEntry) entry).getWord(), entry);
         merged.putAll(userWords);
         userWords = merged;

         // get dictionary from collection
         ByteArrayOutputStream bdata = new ByteArrayOutputStream();

         // hold code of locale in dictionary
         byte[] ldata = locale.getBytes("UTF-8");
         // The header is the locale bytes, padded with zeros to the 5 locale and 2 version bytes
         // that the readers skip.
         bdata.write(ldata, 0, ldata.length);
         bdata.write(new byte[7 - ldata.length], 0, 7 - ldata.length);

         // set byte array to save words and other text data
         byte[] wdata;
            
         // read all words from dict to  saved data
         Iterator iter = userWords.entrySet().iterator();
         // Each record is one length byte, the UTF-8 word and a 4-byte big-endian frequency.
         while (iter.hasNext()) {
                
            // get record from iterator
            Map.Entry mEntry = (Map.Entry) iter.next();
                
            // get byte array and size of word 
            wdata = ((String) mEntry.getKey()).getBytes("UTF-8");

            // write size of word in one byte
            bdata.write((byte) wdata.length);

            // write word in data
            bdata.write(wdata, 0, wdata.length);

            //write frequency in 4 bytes data
            bdata.write(intToBytes((int) ((WordEntry) mEntry.getValue()).getFrequency()), 0, 4);
         }
            
         // compress byte array
         byte[] compressed = compress(bdata.toByteArray());
            
         // file name for the given locale
         String fileName = "words_**.txt".replace("**", locale);
            
         // Replaces any earlier file for this locale.
         FileOutputStream fos = new FileOutputStream(new File(internalDictPath + "/" + fileName));
         fos.write(compressed);
         fos.close();
            
      } catch (IOException e) {
         // Errors are swallowed; the caller gets no sign that nothing was saved.
         e.getMessage();
      } catch (Exception e) {
         e.getMessage();
      }
   }
     
   // function to save prefix index to data file
   public static void savePrefixFile(Context ctx, Map prefixMap, String loc) {
        
      try {
            
         String fileName = "prew_" + loc + ".bb";
         String ext_dict_path = ctx.getFilesDir().getAbsolutePath();

         // get dictionary from collection
         ByteArrayOutputStream bdata = new ByteArrayOutputStream();

         // set locale code to dictionary
         byte[] ldata = loc.getBytes("UTF-8");
         bdata.write(ldata, 0, ldata.length);
         bdata.write(new byte[7 - ldata.length], 0, 7 - ldata.length);

         // hold all words from local dictionary to buffer
         byte[] wdata;

         // read all words from dict to  saved data
         Set prefixes = prefixMap.keySet();
         // Map iteration order decides record order; readers do not depend on it.
         for (Object prefix : prefixes) {                                                           
                
            // write prefix length and word of prefix in dictionary file
            wdata = ((String)prefix).getBytes("UTF-8");
            // The length is cut to one byte, so a prefix must stay within 127 UTF-8 bytes to be
            // read back.
            bdata.write((byte)wdata.length);
            bdata.write(wdata, 0, wdata.length);

            // for prefix in index write a one string list of all matches at the 3rd character
            StringBuilder letters = new StringBuilder(((List)prefixMap.get(prefix)).size());
            // Every list element must be a Character, as the readers build them.
            for ( Object letter : (List)prefixMap.get(prefix)) letters.append((Character)letter);
                
            // after this all chars in prefix index packed to one byte array
            wdata = letters.toString().getBytes("UTF-8");
                
            // write list of chars to output file
            bdata.write((byte)wdata.length);                
            bdata.write(wdata, 0, wdata.length);                
         }
            
         // get saved data as byte array
         byte[] data = bdata.toByteArray();
            
         // write data to file
         FileOutputStream fos = new FileOutputStream(new File(ext_dict_path + "/" + fileName));
         // Written without compression; readPrefixMap reads it raw.
         fos.write(data);
         fos.close();
            
      } catch (IOException e) {
         // A failed write, such as on full storage, reaches initDictionary, so the copy runs again.
         throw new IllegalStateException(e);
      } catch (Exception e) {
         e.getMessage();
      }
   }

   // function for save dictionary to data file in memory of app with new locale code
   public static void saveDictFile(Context ctx, List words, String fname, String loc) {
        
      try {
            
         // save new dictionary to internal data of app
         String locPath = ctx.getFilesDir().getAbsolutePath() + File.separator + loc;
            
         // create directory if it not exist
         File loc_dir = new File(locPath);
         // Creates the per-locale folder that loadIndex lists and readDictFile reads from.
         if (! loc_dir.exists()) loc_dir.mkdirs();               

         // get dictionary from collection
         ByteArrayOutputStream bdata = new ByteArrayOutputStream();

         // hold code of locale in dictionary
         byte[] ldata = loc.getBytes("UTF-8");
         // Same record layout as saveUserWords, but the result is stored uncompressed.
         bdata.write(ldata, 0, ldata.length);
         bdata.write(new byte[7 - ldata.length], 0, 7 - ldata.length);

         // set byte array to save words and other text data
         byte[] wdata;
            
         // read all words from dict to  saved data
         for ( Object word : words) {

            // get byte array and size of word 
            wdata = ((WordEntry)word).getWord().getBytes("UTF-8");
            
            // write size of word in one byte
            bdata.write((byte)wdata.length);

            // write word in data
            bdata.write(wdata, 0, wdata.length);

            //write frequency in 4 bytes data
            bdata.write(intToBytes((int)((WordEntry)word).getFrequency()), 0, 4);              
         }
            
         // get dictionary as byte array
         byte[] data = bdata.toByteArray();

         // write data to file
         FileOutputStream fos = new FileOutputStream(new File(locPath + "/" + fname));
         fos.write(data);
         fos.close();
                
      } catch (IOException e) {
         // A failed write, such as on full storage, reaches initDictionary, so the copy runs again.
         throw new IllegalStateException(e);
      } catch (Exception e) {
         e.getMessage();
      }
   }

   // read word dictionary from bytes
   private static List parseWordEntries(byte[] fileData)
   {    
        
      // A missing buffer gives null, as does any parse error below.
      if (fileData == null) return null;
        
      try {  
                          
         // set start position in data buffer
         int dataPos = 0;

         // read code of locale
         String localeInDict = new String(fileData, dataPos, 5);            
         dataPos += 5;

         // read version of dict
         String versionInDict = new String(fileData, dataPos, 2);            
         dataPos += 2;
            
         // init collection for store words
         List words = new ArrayList();       

         // A record cut short makes new String or readInt throw, and the whole list is then null.
         while (dataPos < fileData.length) {
                
            // read len of word and convert it to integer
            int wordlen = fileData[dataPos];
            dataPos++;
                
            // get word from dict
            String word = new String(fileData, dataPos, wordlen);                
            dataPos += wordlen;                
                    
            // read frequency of word
            int frequency = readInt(fileData, dataPos);
            // A zero frequency is raised to 1, so every entry counts at least once.
            if (frequency == 0) frequency = 1;
                
            dataPos += 4;

            // hold record from dict in collection
            words.add( new WordEntry (word, frequency) );
         }
            
         return words;
                
      } catch (Exception ex) { }
        
      return null;
   }

   // read compressed word dictionary from bytes
   public static List parseDictEntries(byte[] fdata)
   {    
        
      if (fdata == null) return null;
        
      try {
            
         // Asset and user word files are gzip data; after decompressing, the layout matches
         // parseWordEntries.
         byte[] fileData = decompress(fdata);
            
         // set start position in data buffer
         int dataPos = 0;

         // read code of locale
         String localeInDict = new String(fileData, dataPos, 5);            
         dataPos += 5;

         // read version of dict
         String versionInDict = new String(fileData, dataPos, 2);            
         dataPos += 2;
            
         // init collection for store words
         List words = new ArrayList();       

         while (dataPos < fileData.length) {

            // read len of word and convert it to integer
            int wordlen = fileData[dataPos];
            dataPos++;

            // get word from dict
            String word = new String(fileData, dataPos, wordlen);                
            dataPos += wordlen;                

            // read frequency of word
            int frequency = readInt(fileData, dataPos);
            // Zero is lifted to 1 here too.
            if (frequency == 0) frequency = 1;

            dataPos += 4;

            // hold record from dict in collection
            words.add( new WordEntry (word, frequency) );
         }

         return words;

      } catch (Exception ex) { }

      return null;
   }

   //auxiliary functions for byte manipulation
   static byte[] intToBytes(int i) {
       
      byte[] result = new byte[4];

      // Big-endian: 258 becomes 00 00 01 02.
      result[0] = (byte) (i >> 24);
      result[1] = (byte) (i >> 16);
      result[2] = (byte) (i >> 8);
      result[3] = (byte) (i );

      return result;
   }

   static int readInt(byte[] bytes, int position) {

      // The top byte keeps its sign and the rest are masked against sign extension; 00 00 01 02
      // reads as 258 and FF FF FF FF as -1, the inverse of intToBytes.
      return ((bytes[position] << 24) + ((bytes[position + 1] & 0xFF) << 16) + ((bytes[position + 2] & 0xFF) << 8) + (bytes[position + 3] & 0xFF));      
   }
    
   /**
	 * Compresses byte array using GZIP algorithm
	 *
	 * @param input data to compress
	 * @return byte array of compressed data
	 * @throws IOException if GZIP failed
	 */
	public static byte[] compress(byte[] input) throws IOException
   {
		// compress data as GZIP file
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing before toByteArray flushes the gzip trailer; without it the output cannot be
		// decompressed.
		OutputStream os = new GZIPOutputStream(bos);
		os.write(input);
		os.close();
		return bos.toByteArray();
	}
   
	/**
	 * Decompression of byte array using GZIP algorithm
	 *
	 * @param input compressed data
	 * @return byte array of decompressed data
	 * @throws IOException if decompression fails
	 */
	public static byte[] decompress(byte[] input) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
	   GZIPInputStream is = new GZIPInputStream(new ByteArrayInputStream(input));
		
      // The chunk size affects only how many bytes are copied per read.
      int chunkSize = 256;
      final byte[] buffer = new byte[chunkSize];

      while (true) {
			int chunkLen = is.read(buffer);
			// read returns -1 at the end of the gzip stream.
			if (chunkLen < 0) {
				break;
			}
			bos.write(buffer, 0, chunkLen);
		}
		is.close();
		return bos.toByteArray();
	}   
}
