/*
 * Suggests word completions for a keyboard by narrowing a dictionary one typed letter at a time.
 * loadDictionaries fills allWords and userWords on a background thread, runs the actions queued
 * through enqueueAction, then sets ready; after that, enqueueAction runs each action straight
 * away. typeChar takes the group of candidates whose letter at the new position matches, and
 * rebuildCandidates regroups them by their next letter and pushes a copy of those groups onto
 * stateStack so that deleteLast can step back. updateSuggestions ranks the candidates and keeps
 * the top four.
 */
package app.keyboard.layout;

import android.content.Context;

import app.locale.DictStore;
import app.locale.LanguageCharsets;
import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;
import progress.SuggestionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;

public class WordSuggester
{
	
	public char currentChar = ' ';
	
	/**
	 * Words whose first prefixLength letters match the typed letters; each is at least
	 * prefixLength letters long.
	 */
	protected List candidates;
	
	protected Map allWords, userWords;
	
	private List validChars = new ArrayList();
	
	/**
	 * One deep copy of groupedByChar per typed letter, so the entry at index k-1 holds the groups
	 * for a prefix of k letters.
	 */
	protected List stateStack = new ArrayList();
	
	public int selectedIndex = -1;
	
	public boolean ready = false;
	
	// candidates grouped by their letter at the current prefix position
	protected Map groupedByChar = new HashMap();
	
	// dictionary words grouped by their first letter, '*' for letters outside the language
	protected Map buckets = new HashMap();
	
	private List listeners = new ArrayList();

	/**
	 * Stays -1 until setLanguage runs; the loader thread skips rebuilding while it is not
	 * positive.
	 */
	protected int letterCount = -1;
	
	/**
	 * Forces rebuildCandidates to regroup the buckets, for example after a new word or a new
	 * dictionary.
	 */
	private boolean dirty = true;

	// top four candidates 
	protected List suggestions = new ArrayList();
	
	private List pendingActions = new ArrayList();
	
	private void traceValidChars()
	{
		for(int i = 0; i < validChars.size(); i++)
		{
			Objects.toString(validChars.get(i));
		}
	}
	
	/**
	 * Shares its lock with the loader's final block, so each action is either queued before the
	 * loader empties the queue or run here once ready is set.
	 */
	public synchronized void enqueueAction(int code, String arg)
	{
		pendingActions.add(new PendingAction(code, arg));
		// once loaded, the loader thread no longer runs the queue, so it is run here
		if(ready)
		{
			processPendingActions();
		}
	}
	
	public void addListener(SuggestionListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Returns true only for a word in neither map. A known user word gets 100 added to its score,
	 * and a dictionary word also gets copied into userWords. Only a new word, which starts at 200,
	 * marks the buckets dirty and is saved. An empty word is ignored.
	 */
	public boolean addWord(String word)
	{	
		if(word.length() == 0)
		{
			return false;
		}
		
		WordEntry entry = (WordEntry)userWords.get(word);
		
		if(entry != null)
		{
			entry.updateScore(100);
			return false;
		}
		
		entry = (WordEntry)allWords.get(word);
		
		if(entry != null)
		{
			entry.updateScore(100);
			userWords.put(word, entry);
			return false;
		}
		
		dirty = true;
		
		entry = new WordEntry(word, 200);
		userWords.put(word, entry);
		allWords.put(word, entry);
		
		saveUserWords(SoftKeyboard.getInstance());
		
		return true;
	}
	
	/**
	 * Static, so every instance shares the typed letters and prefix length.
	 */
	public static List typedChars = new ArrayList();
	
	public static int prefixLength = 0;

	/**
	 * removes the last typed character and restores the previous state
	 */
	public void deleteLast()
	{
	    // Example: after typing "ca", prefixLength is 2 and two snapshots are stacked. Deleting
	    // pops the "a" snapshot and restores the groups for "c" from the one beneath it.
	    if (prefixLength == 0)
		{
			// do nothing
			return;
		}
	    
	    prefixLength--;

	    // With no letters left, a full rebuild starts again from all dictionary words.
	    if(prefixLength == 0)
		{
			typedChars.clear();
			stateStack.clear();
			rebuildCandidates();

			return;
		}
	    
	    typedChars.remove(typedChars.size()-1);
	    
	    // The top snapshot belongs to the removed letter; the one beneath it holds the groups for
	    // the shortened prefix. They are copied, as rebuildCandidates copies them, so the next
	    // typed letter leaves the snapshot as it is.
	    stateStack.remove(stateStack.size()-1);
	    groupedByChar = new HashMap();
	    Iterator j = ((Map)stateStack.get(stateStack.size()-1)).entrySet().iterator();
	    while(j.hasNext())
	    {
	    		Entry me = (Entry)j.next();
	    		groupedByChar.put(me.getKey(), new ArrayList((List)me.getValue()));
	    }
	    
	    // Gathers every word longer than the shortened prefix from its group.
	    candidates.clear();
	    Iterator i = groupedByChar.values().iterator();
	    List temp;
	    while(i.hasNext())
	    {
	    		temp = (List)i.next();
	    		candidates.addAll(temp);
	    }
	    // The groups hold only longer words; the word exactly as typed is a candidate too.
	    String typed = "";
	    for(int k = 0; k < typedChars.size(); k++)
	    {
	    		typed = typed + typedChars.get(k);
	    }
	    if(allWords.get(typed) != null)
	    {
	    		candidates.add(allWords.get(typed));
	    }
	    updateSuggestions();
	    traceValidChars();
	}
	

	public void rebuildCandidates()
	{
	    // Regrouping walks the whole dictionary, so it runs only when there are no buckets yet or
	    // the words have changed.
	    if(buckets.isEmpty() || dirty)
	    {
	    	validChars.clear();
	    	buckets.clear();
			WordEntry entry;
		    Character temp;
		    List b;
		    
		    // Only the first letterCount letters of the language are valid, and
		    // words starting with any other letter land in the '*' bucket.
		    for(int i = 0; i < letterCount; i++)
		    {
		    	// letterCount must not exceed the length of the letter string, or charAt throws.
		    	temp = new Character( LanguageCharsets.getLetters().toLowerCase().charAt(i) );
		    	validChars.add(temp);
		    }
		    
		    Iterator i = allWords.values().iterator();
			while(i.hasNext())
			{
				entry = (WordEntry)i.next();

				// A word with no letters has no first letter to bucket it by.
				if(entry.getChars().length == 0)
				{
					continue;
				}
				temp = new Character(entry.getChars()[0]);
				
				if( !validChars.contains(temp) )
				{
					temp = new Character('*');
				}
				b = (List)buckets.get(temp);
				
				if(b == null)
				{
					b = new ArrayList();
					buckets.put(temp, b);
				}
				
				b.add(entry);
			}
			dirty = false;
	    }
	    
		
	    groupedByChar.clear();
	    		
	    if (prefixLength == 0)
	    {
	    	    Iterator i = buckets.entrySet().iterator();
	    	    while(i.hasNext())
	    	    {
	    	    		Entry e = (Entry)i.next();
	    	    		// Copies of the bucket lists, because typeChar takes one of these lists as
	    	    		// candidates and this method clears it.
	    	    		groupedByChar.put(e.getKey(),  new ArrayList((List)e.getValue()));
	    	    }
	    	    candidates = new ArrayList();
	    	    candidates.addAll( allWords.values() );
	    }
	    else
	    {
	    		// A copy is walked because candidates is cleared and refilled in the same loop.
	    		List temp = new ArrayList(candidates);
	    	    candidates.clear();
	    	    
	    	    List b;
	    	    Iterator i = temp.iterator();
	    	    WordEntry entry;
	    	    Character temp2;
	    	    
	    	    while (i.hasNext())
	    	    {
	    	    	entry = (WordEntry)i.next();
		    		// Example: with the prefix "ca", "cat" is grouped under 't' for the next
		    		// letter, "ca" stays a candidate in no group, and shorter words drop out.
		    		if(prefixLength < entry.getChars().length)
		    		{
		    			candidates.add(entry);

		    			temp2 = new Character(entry.getChars()[prefixLength]);
			    	    	b = (List)groupedByChar.get(temp2);
			    	    	if (b == null)
			    	    	{
			    	    		b = new ArrayList();
			    	    		groupedByChar.put(temp2, b);
			    	    	}
			    	    	b.add(entry);
		    		}
		    		else if(prefixLength == entry.getChars().length )
		    		{
		    			candidates.add(entry);
		    		}
	    	    }
	    	    updateSuggestions();
	    }

	    traceValidChars();

	    if(prefixLength > 0)
		{
		    Iterator j = groupedByChar.entrySet().iterator();

		    Map clone = new HashMap();

		    Entry me;

		    while(j.hasNext())
		    {
			      me = (Entry)j.next();
			      // Each list is copied so that later narrowing, which clears lists taken from
			      // groupedByChar, leaves the snapshot unchanged.
			      clone.put(me.getKey(), 
				  				new ArrayList((ArrayList)me.getValue()));
		    }
		    
		    stateStack.add(clone);
	  }
	}
	
	public void reset()
	{
		prefixLength = 0;
		typedChars.clear();
		stateStack.clear();
		rebuildCandidates();
	}
	
	/**
	 * Raises the chosen word's score by 100 and records it as a user word without saving, then
	 * starts a new word.
	 */
	public void commitWord(WordEntry entry)
	{
		if(entry != null)
		{
			entry.updateScore(100);
			userWords.put(entry.getWord(), entry);
		}

		typedChars.clear();
		stateStack.clear();
		prefixLength = 0;
		rebuildCandidates();
		
	}
	
	public void notifyListeners(int code)
	{
		Iterator i = listeners.iterator();
		while(i.hasNext())
		{
			((SuggestionListener)i.next()).onSuggestionEvent(code);
		}
	}
	
	public void typeChar(char c)
	{
		// Lowercased to match the lowercase letters that the groups are keyed by.
		char temp = String.valueOf(c).toLowerCase().charAt(0);

		candidates = (List)groupedByChar.get(temp);

		// A letter with no group leaves no candidates, but the prefix still grows so deleteLast
		// can undo it.
		if(candidates == null)
		{
			candidates = new ArrayList();
		}

		typedChars.add(new Character(temp));
		
		prefixLength++;
		
		rebuildCandidates();
	}
	
	public List getTypedChars()
	{
		return typedChars;
	}
	
	public List getSuggestions()
	{
		return suggestions;
	}
	
	/**
	 * A word exactly as long as the typed prefix gets 5000000 added. For example, with 3 letters
	 * typed, "car" with score 10 ranks at 5000010, above "card" at 900.
	 */
	public float scoreOf(WordEntry entry)
	{
		if(entry.getChars().length == prefixLength)
		{
			return entry.getScore() + 5000000;
		}
		
		return entry.getScore();
	}

	public void loadDictionaries(final Context context)
	{
		ready = false;
		(
			new Thread(new Runnable() {
				public void run() {

					System.currentTimeMillis();

					// The file name has "**" replaced by the language, so "en" gives "dic_en.bb".
					List data = DictStore.readDictWords(context, 
							"dic_**.bb".replace("**", KeyboardSettings.currentLanguage));
				
					System.currentTimeMillis();

					allWords = new HashMap();

					Iterator i = data.iterator();
					WordEntry we;
					while(i.hasNext())
					{
						we = (WordEntry)i.next();
						allWords.put(we.getWord(), we);
					}
					
					System.currentTimeMillis();

					List userData = DictStore.readUserWords(context, KeyboardSettings.currentLanguage);
					
					if(userData == null)
					{
						userData = new ArrayList();
					}
					
					userWords = new HashMap();

					i = userData.iterator();
	
					while(i.hasNext())
					{
						we = (WordEntry)i.next();
						userWords.put(we.getWord(),we);
					}

					Iterator j = userWords.entrySet().iterator();

					Entry e;

					while(j.hasNext())
					{

						e = (Entry)j.next();

						// A user word missing from the dictionary is added to it, and a known one
						// adds its user score to the dictionary entry.
						WordEntry entry = (WordEntry)allWords.get(e.getKey());

						if(entry == null)
						{
							allWords.put(e.getKey(), e.getValue());
							data.add(e.getValue());
						}
						else
						{
							entry.updateScore(
								((WordEntry)e.getValue()).getScore()
							);
						}

					}
					
					// the buckets are regrouped from the new words
					dirty = true;
					// Before setLanguage has run, there is nothing to group by yet; setLanguage
					// will rebuild through reset.
					if(letterCount > 0)
					{
						rebuildCandidates();
					}
					// under the lock of enqueueAction, so no action is added between the two
					synchronized(WordSuggester.this)
					{
						processPendingActions();
						ready = true;
					}
				}

			})
		).start();
	}
	
	public boolean isReady()
	{
		return ready;
	}
	
	/**
	 * Handles the head of the queue until it is empty. Code 100 sets the letter count parsed from
	 * the argument, 200 only notifies, 300 types the first character of the argument, and 400 adds
	 * the typed letters as a word and commits it.
	 */
	public void processPendingActions()
	{
		PendingAction pa;
		while(pendingActions.size() > 0)
		{
			pa = (PendingAction)pendingActions.get(0);
			switch(pa.getCode())
			{
			case 100:
				setLanguage(pa.getArgumentAsInt());
				pendingActions.remove(pa);
				break;
			case 200:
				notifyListeners(200);
				pendingActions.remove(pa);
				break;
			case 300:
				typeChar(pa.argument.charAt(0));
				pendingActions.remove(pa);
				notifyListeners(300);
				break;
			case 400:
				String temp = "";
				
				for(int i = 0; i < typedChars.size(); i++)
				{
					temp = temp + typedChars.get(i);
				}
				
				addWord(temp);
				commitWord(null);
				notifyListeners(400);
				pendingActions.remove(pa);
				break;
			}
		}
	}

	/**
	 * A queued request of the kind processPendingActions dispatches on, with an optional string
	 * argument.
	 */
	class PendingAction
	{
		int code;
		String argument;
		
		PendingAction(int code, String arg)
		{
			this.code = code;
			this.argument = arg;
		}
		
		public int getArgumentAsInt()
		{
			return Integer.parseInt(argument);
		}
		
		public int getCode()
		{
			return code;
		}
	}
	
	/**
	 * Writes userWords under the current language.
	 */
	public void saveUserWords(Context c)
	{
		DictStore.saveUserWords(c, userWords, KeyboardSettings.currentLanguage);
	}
	
	public void setLanguage(int letterCount)
	{

		// A new language starts with no typed letters and regroups; the same one keeps its state.
		if(this.letterCount != letterCount)
		{
			this.letterCount = letterCount;
			dirty = true;
			reset();
		}
	}

	/**
	 * sort the suggested words and take only the top four
	 */
	public void updateSuggestions()
	{
		System.currentTimeMillis();

		WordEntry entry;
		suggestions.clear();
		// With four or fewer candidates, they are kept in their existing order without sorting.
		if(candidates.size() > 4)
		{
			// Sorts candidates in place, by scoreOf from highest to lowest.
			java.util.Collections.sort(
				candidates,  new Comparator()
		{
			@Override
			public int compare(Object arg0, Object arg1) {

				float score0 = scoreOf(	(WordEntry)arg0 );

				float score1 = scoreOf( (WordEntry)arg1 );
					
				if(score1 == score0)
				{
					return 0;
				}
				else if (score1 < score0)
				{
					return -1;
				}
				else
				{
					return 1;
				}
			}
		});
			for(int i = 0; i < 4; i++)
			{
				entry = (WordEntry)candidates.get(i);

				suggestions.add(entry);
			}
		}
		else
		{
			suggestions.addAll(candidates);
		}

	}
}
