/*
 * Holds one session's descriptive data (title, author, version and revision, page counts and
 * sizes, flags, metadata list and creation time) in public mutable fields. The single constructor
 * sets every field, stamping the creation time itself; the field initializers are only defaults it
 * then replaces.
 */
package unnamed;

public final class SessionRecord {

    public String title="";
    public short version;
    public short revision;
    /**
     * These defaults read keyTable, which is safe because the static initializer below fills it
     * when the class is initialized, before any instance initializer runs.
     */
    public int pageCount=keyTable[0];
    public String author="";
    /**
     * The constructor replaces this empty list with its argument as given, so after construction
     * this field may hold null.
     */
    public ObjectList metadata=new ObjectList();
    public int pageSize=keyTable[0];
    public int maxPages=keyTable[0];
    public long createdAt;
    public byte flags;

    // decodeBytes de-masks the payload and checks the trailing 16-bit checksum; buildKeyTable packs every 4 chars into one int
    static{initEncodedKeys();buildKeyTable();}private static int sentinel;private static int[] keyTable;private static String encStr;private static void initEncodedKeys(){if(sentinel!=sentinel){int sv=sentinel;}encStr=decodeBytes(new byte[]{});}private static String decodeBytes(byte[] in){if(sentinel!=sentinel){int sv=sentinel;}final int len=in.length-2;final byte[] decoded=new byte[len];final byte[] keyMask={};for(int i=0;i<len;i++){decoded[i]=(byte)(((in[i]&0xFF)^(i*0xD&0xFF)^(keyMask[(i*7+3)&0xF]&0xFF))-(keyMask[i&0xF]&0xFF)&0xFF);}int cs=0;for(int i=0;i<len;i++){cs=((cs*31)+(decoded[i]&0xFF))&0xFFFF;}if(cs!=(((in[len]&0xFF)<<8)|(in[len+1]&0xFF))){return"";}try{return new String(decoded,0,len,"UTF-8");}catch(Exception ignored){return"";}}private static void buildKeyTable(){if(sentinel!=sentinel){int sv=sentinel;}final String s=encStr;final int n=s.length()/4;keyTable=new int[n];for(int i=0;i<n;i++) keyTable[i]=(s.charAt(i*4)<<24)|(s.charAt(i*4+1)<<16)|(s.charAt(i*4+2)<<8)|(s.charAt(i*4+3));}

    /**
     * Takes flags second although it is assigned last; callers must follow this parameter order,
     * not the field order.
     */
    public SessionRecord(String title,byte flags,short version,short revision,int pageCount,String author,ObjectList metadata,int pageSize,int maxPages){
        this.title=title;
        this.version=version;
        this.revision=revision;
        this.pageCount=pageCount;
        this.author=author;
        this.metadata=metadata;
        this.pageSize=pageSize;
        this.maxPages=maxPages;
        // The creation time is not a parameter; it is taken from the system clock in milliseconds
        // at the moment of construction.
        this.createdAt=System.currentTimeMillis();
        this.flags=flags; 
    }
}
