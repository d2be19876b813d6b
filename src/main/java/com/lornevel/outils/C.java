package com.lornevel.outils;

public class C
{
    /**
     * Met en majuscule le premier caractère d'un chaîne
     * @param s : Chaine d'entrée
     * @return La chaine mise en majuscule
     */
    public static String majusculePremier(String s)
    {
        if(s.length() > 0)
            return s.substring(0, 1).toUpperCase() + s.substring(1);
        else if(s.length() == 1)
            return s.toUpperCase();
        else
            return "";
    }

    /**
     * Fonction Gauche comme en basic
     * @param strIn : Chaine d'entrée
     * @param nbr : Nombre de caractères à récupérer
     * @return : Les premiers caractères ou une chaine de taille 0 si nbr = 0.
     */
    public static String gauche(String strIn, int nbr)
    {
        if(nbr > 0)
            return strIn.substring(0, Math.min(nbr, strIn.length()));
        else
            return "";
    }

    /**
     * Fonction droite comme en basic
     * @param strIn : Chaine d'entrée
     * @param nbr : Nombre de caractères à récuperer
     * @return : Les derniers caractères ou une chaine de taille 0 si nbr = 0 .
     */
    public static String droite(String strIn, int nbr)
    {
        if(nbr > 0)
            return strIn.substring(Math.max(0, strIn.length() - nbr), strIn.length());
        else
            return "";
    }

    /**
     * Retourne chaîne à partir de la position donnée.
     * @param strIn : Chaine d'entrée
     * @param A : Position du départ
     * @return : Les caractères après A ou chaine vide si A>taille chaine.
     */
    public static String aPartirDe(String strIn, int A)
    {
        if(A < strIn.length())
            return strIn.substring(Math.max(0, A));
        else
            return "";
    }

    /**
     * Retourne chaîne jusqu'à la position donnée, incluse.
     * @param strIn : Chaine d'entrée
     * @param B : Postion de fin
     * @return : Les caractères jusqu'à B
     *          Une chaîne vide si B est négatif
     */
    public static String jusquA(String strIn, int B)
    {
        if(B >= 0)
            return strIn.substring(0, Math.min(B + 1, strIn.length()));
        else
            return "";
    }

    /**
     * Retourne chaîne au départ de la position donnée jusqu'à la position donnée, incluse.
     * @param strIn : Chaine d'entrée
     * @param A : Position de départ.
     * @param B : Position de fin incluse..
     * @return : les caractères compris entre A et B , une chaîne vide si A > B
     */
    public static String deA(String strIn, int A, int B)
    {
        if(A <= B)
            return strIn.substring(Math.max(0, Math.min(A, strIn.length())), Math.max( 0,Math.min(B + 1, strIn.length())));
        else
            return "";
    }

    /**
     * Retourne chaîne au départ de la position donnée sur nbr caractères.
     * @param strIn : Chaine d'entrée
     * @param A : Postion de départ
     * @param nbr : nombre de caractères
     * @return : Les nbr caractères à partir de A.
     *          Une chaîne vide si nbr = 0.
     */
    public static String deSur(String strIn, int A, int nbr)
    {
        if(nbr > 0)
            return strIn.substring(Math.max(0, Math.min(A, strIn.length())), Math.max(0, Math.min(A + nbr, strIn.length())));
        else
            return "";
    }
}
