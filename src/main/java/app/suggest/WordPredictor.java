/*
 * Tracks the letters of the word being typed and keeps candidates, the letters that continue no
 * known word after that prefix. It draws on three sources: a cached letter list per prefix of up
 * to three letters, the user's words grouped by first letter (counted once used twice), and a trie
 * built on a background thread from dictionary words when the second or third letter is typed.
 * Characters enter through enqueueChar and processPending, which pass them to appendChar one at a
 * time; busy holds later characters in pendingChars while a lookup runs, and the lookup's end
 * resumes the queue. init must run first, loading the prefix cache before the user words that
 * prune it.
 */
package app.suggest;

import android.content.Context;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;
import com.privitra.bigkeyboard.keyboard.SoftKeyboard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.keyboard.layout.WordEntry;
import app.locale.DictStore;

public class WordPredictor {
    /**
     * Characters taken into the current word; appendChar raises it after each character and
     * deleteLast lowers it. A trie node is aligned when its own depth is one less, meaning its
     * letter is the last one typed.
     */
    public int depth;
    /**
     * Lower-cased when loaded, giving 27 entries: a to z in order, then the apostrophe.
     * resetCandidates and lettersWithoutChild list letters in this order.
     */
    public static String latinAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ'".toLowerCase();
    /**
     * All 33 Cyrillic letters followed by a hyphen, 34 entries; when the language index is not 0,
     * candidate lists name letters in this string's order.
     */
    public static String cyrillicAlphabet = "абвгдеёзжийклмнопрстуфхцшщчьыъэюя-";
    /**
     * Characters waiting while another is handled: enqueueChar adds at the end, processPending
     * takes from the front and deleteLast drops the newest.
     */
    public List pendingChars = new ArrayList<Character>();
    /**
     * Set by processPending before it hands over a character. appendChar clears it when the
     * character is handled at once; when a background lookup starts it stays set, so later
     * characters wait until fetchSuggestions clears it.
     */
    public boolean busy = false;
    /**
     * An empty list excludes no letter; the full alphabet means no known word continues.
     * getCandidates returns this list itself, not a copy.
     */
    protected List candidates;
    protected List typedChars = new ArrayList<Character>();
    /**
     * Prefix string to letter list, in the same sense as candidates; cachedCandidates hands out
     * copies, while refreshPrefix and removeFromPrefixes strip letters that continue the user's
     * words.
     */
    private Map prefixWords = new HashMap<String, List<Character>>();
    private Map wordsByFirstChar = new HashMap<Character, List<WordEntry>>();
    /**
     * Trie node built by fetchSuggestions; while its depth is depth - 1 its children give the next
     * letters. Null when no trie is in use.
     */
    private TrieNode currentNode;
    /**
     * Set by init; getInstance returns null before init or once the instance is collected.
     */
    private static WeakReference instanceRef;

    /**
     * Static, so shared by all instances. appendChar reads false with depth above 0 as a finished
     * word still holding its letters.
     */
    public static boolean typing = false;

    public static WordPredictor getInstance() {
        if( instanceRef == null )
            return null;
        return ( WordPredictor ) instanceRef.get();
    }

    public synchronized void enqueueChar( Character c ) {
        // The character is handled now only if none is in progress; otherwise it waits at the end
        // of the queue.
        pendingChars.add( c );
        processPending();
    }

    /**
     * Stores the typed word as a user word with weight 1.0, only for words of two or more letters
     * and only when no trie node is aligned with the current depth. An existing entry gains 1.0, so
     * from its second use it counts for the readers (weight at least 2), and its letters are also
     * taken out of the prefix lists.
     */
    public void recordWord() {
        String word = currentWord();
        if( word.length() > 1 && !hasActiveNode() ) {
            Character key = word.toCharArray()[0];
            List<WordEntry> words = ( List<WordEntry> ) wordsByFirstChar.get( key );
            if( words == null ) {
                words = new ArrayList<WordEntry>();
                wordsByFirstChar.put( key, words );
            }
            for( WordEntry we: words )
                if( we.word().equals( word ) ) {
                    we.setWeight( we.weight() + 1.0F );
                    saveWords();
                    removeFromPrefixes();
                    return;
                }

            words.add( new WordEntry( word, 1.0F ) );
            saveWords();
        }
    }

    /**
     * Strips from a prefix's cached list the letters that continue user words of weight 2 or more.
     * Example: with "the" at weight 3, h leaves the list of "t"; for "th", only words longer than
     * two letters whose second letter is h count, so e leaves it.
     */
    public void refreshPrefix( String prefix ) {
        int childDepth;
        Character nextChar = ' ';
        childDepth = 0;
        Character firstChar = prefix.charAt( 0 );
        
        if( prefix.length() > 1 ) {
            nextChar = prefix.charAt( 1 );
            childDepth = 1;
        }
        List<WordEntry> words = ( List<WordEntry> ) wordsByFirstChar.get( firstChar );

        // No user word starts with this letter, so the cached list stays as loaded.
        if( words == null )
            return;

        // Works on a copy, so the stored list changes only through the size check below.
        List<Character> prefixList = new ArrayList( ( List<Character> ) prefixWords.get( prefix ) );

        for( WordEntry we: words ) {
            if( we.word().length() < 2 )
                continue;
            Character ch = we.letters()[1];
            if( childDepth == 0 )
                prefixList = filterCandidates( prefixList, we, 1 );
            else if( nextChar.equals( ch ) && we.word().length() > 2 ) {
                prefixList = filterCandidates( prefixList, we, 2 );
            }
        }
        // The copy replaces the stored list only when at least one letter was removed.
        if( ( ( List ) prefixWords.get( prefix ) ).size() != prefixList.size() )
            prefixWords.put( prefix, prefixList );
    }

    /**
     * Undoes one character. A still-queued character is the newest, so dropping it is all;
     * otherwise it steps depth back and restores candidates from the prefix cache or the trie.
     * Returning to depth 0 resets everything.
     */
    public synchronized void deleteLast() {
        List<Character> current;
        if( pendingChars.size() > 0 ) {
            pendingChars.remove( pendingChars.size() - 1 );
            return;
        }

        if( depth == 0 )
            return;

        depth -= 1;

        // Going back to no letters resets everything and leaves candidates empty rather than
        // restoring a list.
        if( depth == 0 ) {
            clearState();
            return;
        }

        typedChars.remove( typedChars.size() - 1 );

        // Null means the prefix cache cannot answer, so the trie or the alphabet must rebuild the
        // list.
        current = cachedCandidates();
        if( current == null ) {
            TrieNode parent;

            // A node at the new depth stood for the removed letter, so its parent stands for the
            // new last letter; a node already at depth - 1 is kept.
            if( currentNode != null && currentNode.parent != null
                && currentNode.depth == depth )
            {
                parent = currentNode.parent;
                currentNode = parent;
                candidates = parent.lettersWithoutChild();
            }
            else if( currentNode != null && currentNode.depth == depth - 1 )
                candidates = currentNode.lettersWithoutChild();
            // With one letter left, the list is rebuilt from the full alphabet minus the second
            // letters of matching user words, replacing anything taken from the trie above.
            if( depth == 1 ) {
                List<WordEntry> wordList = findWords();
                resetCandidates( true );
                if( wordList != null && wordList.size() > 0 ) {

                    for( WordEntry we: wordList ) {
                        if( Character.valueOf( we.letters()[0] ).equals( ( Character ) typedChars.get( 0 ) ) ) {
                            int index = candidates.indexOf( we.letters()[1] );
                            if( index > -1 )
                                candidates.remove( index );
                        }
                    }
                }
            }
        } else {
            candidates = current;
            // On a cache hit the trie node still moves to its parent when it has one; a root left
            // at one letter is dropped.
            if( currentNode != null && currentNode.parent != null ) {
                currentNode = currentNode.parent;
            } else if( depth == 1 ) {
                currentNode = null;
            }
        }
    }

    /**
     * Clears depth, letters, queue, trie, typing and busy, and empties candidates so no letter is
     * excluded; candidates must be non-null, which init ensures.
     */
    public void clearState() {
        depth = 0;
        if( typedChars != null )
            typedChars.clear();
        typing = false;
        candidates.clear();
        currentNode = null;
        pendingChars.clear();
        busy = false;
    }

    /**
     * Same text as currentWord.
     */
    public String getTypedWord() {

        String currentType = "";
        for( int i = 0; i < typedChars.size(); i++ )
            currentType = currentType + typedChars.get( i );

        return currentType;
    }

    /**
     * Returns the user's words of weight 2 or more that begin with the whole typed prefix: null
     * when nothing is typed, an empty list when no user word starts with the first letter.
     * Example: typed "ca" gives "cat" at weight 2 but not "car" at 1.
     */
    public List findWords() {
        if( typedChars.isEmpty() )
            return null;

        List words = new ArrayList<WordEntry>();
        List<WordEntry> list2;
        Character key = ( Character ) typedChars.get( 0 );
        
        list2 = ( List<WordEntry> ) wordsByFirstChar.get( key );
        List<WordEntry> results = new ArrayList<WordEntry>();
        if( list2 == null )
            return results;

        String prefix = currentWord();

        for( WordEntry word : list2 ) {
            String word2 = word.word();
            // A word shorter than the prefix yields a shorter string, so it never equals the
            // prefix.
            String compareStr = word2.substring( 0, Math.min( word2.length(), typedChars.size() ) );
            if( compareStr.equals( prefix ) && word.weight() >= 2 ) {
                results.add( word );
            }
        }
        return results;
    }

    public void clear() {
        clearState();
    }

    /**
     * Ends the word being typed. Characters still queued behind a running lookup are taken into the
     * word now, one by one, so that recordWord sees the whole word; the typed letters stay until
     * the next word's first letter. No key is dimmed between the words.
     */
    public void finishWord() {
        while( pendingChars.size() > 0 ) {
            busy = false;
            processPending();
        }
        busy = false;
        typing = false;
        resetCandidates( false );
    }

    /**
     * Takes one character into the word and recomputes candidates from the prefix cache when it
     * holds the new prefix, else from the trie or the alphabet. While the second or third letter
     * is typed without a trie, a background fetchSuggestions builds one. Finally depth is raised
     * and the next queued character is handled if busy was cleared.
     */
    public synchronized void appendChar( char c ) {
        List<Character> current;
        if( c == '\n' )
            return;

        // A finished word keeps its letters for recordWord until the next word begins here.
        if( !typing && depth > 0 )
            clearState();

        // Lower-casing keeps letters comparable with the prefix keys and the lower-case alphabets.
        c = String.valueOf( c ).toLowerCase().charAt( 0 );
        typedChars.add( c );
        typing = true;

        current = cachedCandidates();

        if( current != null ) {
            candidates = new ArrayList( current );
            // Only on the first letter are the second letters of matching user words taken out of
            // the copy.
            if( depth < 1 ) {
                List<WordEntry> wordList = findWords();
                if( wordList != null && wordList.size() > 0 ) {
                    for( ListIterator it = wordList.listIterator(); it.hasNext(); ) {
                        WordEntry we = ( WordEntry ) it.next();
                        if( we.word().substring( 0, 1 ).equals( "" + c ) ) {
                            int index = candidates.indexOf( we.letters()[1] );
                            if( index > -1 )
                                candidates.remove( index );
                        }
                    }
                }
            }
            // The lookup captures the typed text now and runs on a new thread; the cached list
            // stands meanwhile and busy stays set, so queued characters wait for it.
            if( depth > 0 && depth < 3 && currentNode == null ) {
                final String typed = getTypedWord();
                Thread newThread = new Thread( new Runnable() {
                    public void run() {
                        fetchSuggestions( false, typed );
                    }
                } );
                newThread.start();
            } else if( currentNode != null && currentNode.depth == depth - 1 && currentNode.hasChild( c ) ) {
                // A trie built for a shorter prefix follows this letter too, so that it stays
                // aligned for the letters after the cached prefixes.
                currentNode = currentNode.childFor( c );
                busy = false;
            } else if( busy )
                busy = false;
        } else {

            // No cached list for a first letter: full alphabet minus the second letters of
            // matching user words.
            if( depth == 0 ) {
                List<WordEntry> wordL = findWords();
                resetCandidates( true );
                if( wordL != null && wordL.size() > 0 ) {
                    for( ListIterator it = wordL.listIterator(); it.hasNext(); ) {
                        WordEntry we = ( WordEntry ) it.next();
                        if( we.word().substring( 0, 1 ).equals( "" + c ) ) {
                            int index = candidates.indexOf( we.letters()[1] );
                            if( index > -1 )
                                candidates.remove( index );
                        }
                    }
                }
                if( busy )
                    busy = false;
            } else if( depth > 0 && depth < 3 && currentNode == null ) {
                // With no cached list, the lookup runs with onStart true, so it starts from the
                // full alphabet.
                final String currentWord = getTypedWord();
                Thread newThread = new Thread( new Runnable() {
                    public void run() {
                        suggestAsync( currentWord );
                    }
                } );
                newThread.start();
            } else if( currentNode != null && currentNode.children.size() > 0 && currentNode.depth == depth - 1 ) {
                // The trie follows the letter when a dictionary word does; otherwise every letter
                // is listed.
                if( currentNode.hasChild( c ) ) {
                    currentNode = currentNode.childFor( c );
                    candidates = currentNode.lettersWithoutChild();
                } else
                    resetCandidates( true );

                if( busy )
                    busy = false;
            } else {
                // Nothing describes this prefix, so every letter is listed.
                resetCandidates( true );
                if( busy )
                    busy = false;
            }
        }

        // Raising depth makes a node just stepped into count as aligned.
        depth += 1;

        processPending();

    }

    public String currentWord() {

        String currentType = "";
        for( Iterator i = typedChars.iterator(); i.hasNext(); )
            currentType = currentType + ( Character ) i.next();

        return currentType;
    }

    /**
     * Returns a copy callers may edit; null for prefixes over three letters or absent from the
     * cache.
     */
    public List cachedCandidates() {

        if( typedChars.size() > 3 ) {
            return null;
        }

        String word = currentWord();

        if( prefixWords.get( word ) != null ) {
            return new ArrayList<Character>( ( List<Character> ) prefixWords.get( word ) );
        } else
            return null;
    }

    public List getCandidates() {
        return candidates;
    }

    /**
     * Publishes this instance, then loads the prefix cache before the user words, because
     * loadDictionary prunes that cache; candidates end empty but non-null.
     */
    public void init( Context c ) {
        instanceRef = new WeakReference( this );

        DictStore.initDictionary( c );

        this.prefixWords = DictStore.readPrefixMap( c, KeyboardSettings.currentLanguage );
        loadDictionary( c );
        resetCandidates( false );
    }

    /**
     * Loads the user's words, groups them by their first letter and
     * refreshes the candidate letters of every stored prefix.
     */
    public void loadDictionary( Context ctx ) {
        List<WordEntry> content = new ArrayList<WordEntry>();
        content = DictStore.readUserWords( ctx, KeyboardSettings.currentLanguage );
        // Groups are cleared even when the read yields null, leaving no user words.
        wordsByFirstChar.clear();

        if( content != null ) {

            for( ListIterator i = content.listIterator(); i.hasNext(); ) {
                WordEntry entry = ( WordEntry ) i.next();
                Character key = entry.letters()[0];
                List<WordEntry> list = ( List<WordEntry> ) wordsByFirstChar.get( key );
                if( list == null ) {
                    list = new ArrayList<WordEntry>();
                    wordsByFirstChar.put( key, list );
                }
                list.add( entry );
            }
            Iterator iterator = prefixWords.keySet().iterator();
            while( iterator.hasNext() ) {
                String s = ( String ) iterator.next();
                // refreshPrefix reads the first character, which an empty key lacks.
                if( s.length() == 0 )
                    continue;
                refreshPrefix( s );
            }

        }
    }

    /**
     * True only when the trie node stands for the last typed letter. Example: after "cat" depth is
     * 3, so a node at depth 2 counts.
     */
    public boolean hasActiveNode() {
        boolean hasCurrent = false;

        if( currentNode != null && currentNode.depth == ( depth - 1 ) )
            hasCurrent = true;
        return hasCurrent;
    }

    public void suggestAsync( final String word ) {

        fetchSuggestions( true, word );
    }

    /**
     * Builds candidates for the typed prefix and sets up a trie. Dictionary words come first and
     * matching user words join them; without dictionary words, the user's words narrow the current
     * list and become the trie only when that list is empty.
     */
    public void fetchSuggestions( boolean onStart, String word ) {
        List<WordEntry> words = null;
        String dictFile = DictStore.dictFileFor( word );
        // Dictionary words are read only when a dictionary file was found for the typed text.
        if( dictFile.length() > 1 )
            words = DictStore.readDictFile( SoftKeyboard.getInstance(), dictFile, KeyboardSettings.currentLanguage );

        // User words are matched against typedChars; word only picks the dictionary file.
        List<WordEntry> matching = findWords();
        if( matching != null && matching.size() > 0 ) {
            if( words != null ) {
                /** append the user's matching words to the dictionary results **/
                words.addAll( matching );
            } else {
                if( candidates != null && candidates.size() <= 0 )
                    words = matching;

                if( onStart )
                    resetCandidates( true );
                // Cleared so the closing reset below cannot undo the removals just made.
                onStart = false;
                for( ListIterator i = matching.listIterator(); i.hasNext(); ) {
                    WordEntry we = ( WordEntry ) i.next();
                    // Only words longer than the prefix have a next letter, found at index
                    // typedChars.size(). Example: typed "ca" and "cat" remove t.
                    if( we.word().length() - 1 >= typedChars.size() ) {
                        int index = candidates.indexOf( we.letters()[Math.min( we.word().length() - 1, typedChars.size() )] );
                        if( index > -1 )
                            candidates.remove( index );
                    }
                }
            }

        }
        if( words != null ) {
            // The root stands for the second letter and its children for the third; with three
            // letters typed it steps to the third letter's child to stay aligned. A null child
            // means no dictionary word continues.
            currentNode = new TrieNode( 1, words, true );

            if( typedChars.size() > 2 )
                currentNode = currentNode.childFor( ( Character ) typedChars.get( typedChars.size() - 1 ) );
            if( currentNode != null )
                candidates = currentNode.lettersWithoutChild();
            else
                resetCandidates( true );
        } else if( onStart ) {
            resetCandidates( true );
        }
        // Ends the busy period begun in processPending, also on the background path, under the
        // same lock as the typing thread's busy check.
        synchronized( this ) {
            if( busy )
                busy = false;

            processPending();
        }
    }

    // Removes the word's letter at the given position from the list once the word has been used at least twice.
    public List filterCandidates( List<Character> candidateList, WordEntry we, int depth ) {
        // The letter is removed only if the cached list of the word's own prefix of this length
        // holds it.
        List<Character> children = ( List<Character> ) prefixWords.get( we.word().substring( 0, depth ) );

        for( Iterator<Character> i = children.iterator(); i.hasNext(); ) {

            Character ch = i.next();
            if( ch.equals( we.letters()[depth] ) ) {
                // A Character argument makes remove act by value, not by index.
                if( we.weight() >= 2 )
                    candidateList.remove( ch );
                break;
            }
        }
        return candidateList;
    }

    /**
     * Strips the current word's second letter from its first letter's cached list and its third
     * from the two-letter prefix's list, in place, so later cache copies carry the change. Needs
     * at least two letters, which recordWord checks.
     */
    public void removeFromPrefixes() {
        String word = currentWord();
        String firstLetter = word.substring( 0, 1 );
        String secondLetter = word.substring( 1, 2 );

        List<Character> one = ( List<Character> ) prefixWords.get( firstLetter );

        if( one != null && one.contains( secondLetter.charAt( 0 ) ) ) {

            // Character.valueOf selects remove(Object); a bare char would widen to an int index.
            one.remove( Character.valueOf( secondLetter.charAt( 0 ) ) );
        }

        if( word.length() > 2 ) {
            String thirdLetter = word.substring( 2, 3 );
            List<Character> two = ( List<Character> ) prefixWords.get( firstLetter + secondLetter );
            if( two != null && two.contains( thirdLetter.charAt( 0 ) ) ) {
                two.remove( Character.valueOf( thirdLetter.charAt( 0 ) ) );
            }
        }
    }

    /**
     * Flattens all groups into one map keyed by word text and saves it for the current language; a
     * word listed twice keeps its last entry.
     */
    public void saveWords() {
        Map<String, WordEntry> entries = new HashMap<String, WordEntry>();
        List<WordEntry> values;
        for( Iterator<Character> iterator = wordsByFirstChar.keySet().iterator(); iterator.hasNext(); ) {
            Character charkey = ( Character ) iterator.next();
            values = ( List<WordEntry> ) wordsByFirstChar.get( charkey );
            for( Iterator<WordEntry> iterator1 = values.iterator(); iterator1.hasNext(); ) {
                WordEntry entry = iterator1.next();
                entries.put( entry.word(), entry );
            }
        }
        DictStore.saveUserWords( SoftKeyboard.getInstance(), entries, KeyboardSettings.currentLanguage );
    }

    /**
     * appendChar calls back here after each character, so the queue drains recursively until a
     * background lookup starts; fetchSuggestions resumes from there.
     */
    public synchronized void processPending() {
        if( !busy && pendingChars.size() > 0 ) {
            busy = true;
            Character ch = ( Character ) pendingChars.get( 0 );
            pendingChars.remove( 0 );
            appendChar( ch );
        }
    }

    /**
     * false gives an empty list excluding nothing; true lists the whole alphabet, Latin for
     * language index 0 and Cyrillic otherwise.
     */
    public void resetCandidates( boolean init ) {
        candidates = new ArrayList<Character>();
        if( init ) {
            String alphabet = DictStore.languageIndex() == 0 ? latinAlphabet : cyrillicAlphabet;
            char chars[] = alphabet.toCharArray();
            for( char c: chars ) {
                candidates.add( c );
            }
        }
    }

    /**
     * Node over words sharing their letters up to depth: letter is the letter at index depth,
     * children group the words by the letter at depth + 1, and weight orders siblings.
     */
    public class TrieNode {
        int depth;
        char letter;
        public List children;
        float weight;
        TrieNode parent = null;
        Map childrenByChar;

        public TrieNode( int startAt, List words, boolean buildChildren ) {
            depth = startAt;
            letter = ( ( WordEntry ) words.get( 0 ) ).letters()[depth];

            childrenByChar = new HashMap<Character, List>();

            List<WordEntry> wordList;

            for( ListIterator it = words.listIterator(); it.hasNext(); ) {
                WordEntry we = ( WordEntry ) it.next();
                // A word ending at this letter assigns its own weight, replacing the running
                // total; each longer word adds its weight and is grouped under its next letter.
                if( we.word().length() <= depth + 1 ) {
                    weight = we.weight();
                    continue;
                }

                Character ch = we.letters()[depth + 1];
                weight = weight + we.weight();
                wordList = ( List<WordEntry> ) childrenByChar.get( ch );
                if( wordList == null ) {
                    wordList = new ArrayList<WordEntry>();
                    childrenByChar.put( ch, wordList );
                }
                wordList.add( we );
            }
            // Only the root builds its children here; deeper nodes build theirs when childFor
            // steps into them.
            if( childrenByChar != null && buildChildren ) {

                buildChildren( childrenByChar );
            }
        }

        /**
         * Links the parent and leaves children unbuilt until childFor.
         */
        public TrieNode( WordPredictor predictor, int startAt, List words, TrieNode parent ) {
            this( startAt, words, false );
            this.parent = parent;
        }

        /**
         * Rebuilds the found child's children on every call, so a child reached again gets fresh
         * nodes; null when no child has that letter.
         */
        public TrieNode childFor( char c ) {
            for( ListIterator it = children.listIterator(); it.hasNext(); ) {
                TrieNode child = ( TrieNode ) it.next();
                if( child.letter == c ) {
                    child.buildChildren( child.childrenByChar );
                    return child;
                }
            }
            return null;
        }

        /**
         * Letters of the current alphabet that no child holds, in the alphabet's order; children
         * must be built.
         */
        public List lettersWithoutChild() {
            List available = new ArrayList<Character>();

            String alphabet = DictStore.languageIndex() == 0 ? latinAlphabet : cyrillicAlphabet;

            char chars[] = alphabet.toCharArray();

            for( char c: chars ) {

                Character letter = c;
                boolean found = false;
                for( Iterator it = children.iterator(); it.hasNext(); ) {
                    TrieNode child = ( TrieNode ) it.next();
                    if( letter.equals( child.letter ) ) {
                        found = true;
                        break;
                    }

                }
                if( !found )
                    available.add( letter );
            }
            return available;
        }

        public boolean hasChild( Character c ) {
            boolean contains = false;
            for( ListIterator it = children.listIterator(); it.hasNext(); ) {
                TrieNode child = ( TrieNode ) it.next();
                if( child.letter == c ) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        /**
         * One child per next-letter group, one level deeper with this node as parent, replacing
         * any earlier list.
         */
        public void buildChildren( Map words ) {
            children = new ArrayList();
            Map.Entry pairs;

            for( Iterator it = words.entrySet().iterator(); it.hasNext(); ) {
                pairs = ( Map.Entry ) it.next();
                children.add( new TrieNode( WordPredictor.this, depth + 1, ( List ) pairs.getValue(), this ) );
            }

            /**
             * sort children by descending weight
             **/
            Collections.sort( children, new Comparator() {
                public int compare( Object first, Object second ) {

                    return compareWeights( ( TrieNode ) first, ( TrieNode ) second );
                }

                // Reading o2 before o1 sorts heaviest first. Example: weights 5 and 2 give -1, so
                // 5 comes first.
                public int compareWeights( TrieNode o1, TrieNode o2 ) {

                    float a = o2.weight;
                    float b = o1.weight;

                    if( a == b )
                        return 0;
                    if( a < b ) {
                        return -1;
                    } else
                        return 1;

                }
            } );
        }
    }
}
