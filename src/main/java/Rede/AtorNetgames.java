package Rede;

import BellaNix.Batalha;

import InterfaceGrafica.AtorJogador;

import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvidorProxy;
import br.ufsc.inf.leobr.cliente.Proxy;
import br.ufsc.inf.leobr.cliente.exception.ArquivoMultiplayerException;
import br.ufsc.inf.leobr.cliente.exception.JahConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoConectadoException;
import br.ufsc.inf.leobr.cliente.exception.NaoJogandoException;
import br.ufsc.inf.leobr.cliente.exception.NaoPossivelConectarException;

public class AtorNetgames implements OuvidorProxy {
	private static final long serialVersionUID = 1L;
	protected Proxy proxy;
    private AtorJogador atorJogador;
    public boolean efetuouJogada = false;
    public boolean notificadoJogadaInimigo = false;
    
    public Ataque ataqueProprio;
    public Ataque ataqueInimigo;
    
    public Batalha domProblema;
    
    public AtorNetgames( Batalha dom )
    {
        proxy = Proxy.getInstance();
        this.domProblema = dom;
        proxy.addOuvinte( this );
    }

    /**
     * Registra o ator da interface grafica da jogo
     *
     * @param atorJogador ator da interface grafica
     */
    public void setAtorJogador( AtorJogador atorJogador )
    {
        this.atorJogador = atorJogador;
    }

    /**
     * Conecta ao servidor centralizado
     *
     * @param servidor endereco do servidor central
     * @param nome nome do jogador a se conectar ao servidor
     */
    public String conectar( String servidor,
            String nome )
    {
        try
        {
            proxy.conectar( servidor, nome );

            return "Sucesso: conectado a Netgames Server";
        }
        catch ( JahConectadoException e )
        {
            e.printStackTrace();
            return "Voce ja esta conectado";
        }
        catch ( NaoPossivelConectarException e )
        {
            e.printStackTrace();
            return "Nao foi possivel conectar";
        }
        catch ( ArquivoMultiplayerException e )
        {
            e.printStackTrace();
            return "Voce esqueceu o arquivo de propriedades";
        }
    }

    /**
     * Desconecta a aplicacao do servidor centralizado
     */
    public String desconectar()
    {
        try
        {
            proxy.desconectar();

            return "Sucesso: desconectado de Netgames Server";
        }
        catch ( NaoConectadoException e )
        {
            e.printStackTrace();
            return "Voce nao esta conectado";
        }
    }

    public String iniciarPartida()
    {
        try
        {
            // Requests a match for exactly two players.
            proxy.iniciarPartida( 2 );

            return "Sucesso: solicitacao de inicio enviada a Netgames Server";
        }
        catch ( NaoConectadoException e )
        {
            e.printStackTrace();

            return "Falha ao tentar enviar solicitacao de inicio enviada a Netgames Server";
        }
    }
    
    /* (non-Javadoc)
     * @see br.ufsc.inf.leobr.cliente.OuvidorProxy#iniciarNovaPartida(java.lang.Integer) */
    @Override
    public void iniciarNovaPartida( Integer posicao )
    {
        // Positions are 1 and 2, so the opponent is the other one. Any value other than 1 maps to
        // opponent 1.
        int indiceAdversario = posicao == 1 ? 2 : 1;
        String adversario =  proxy.obterNomeAdversario( indiceAdversario );
        atorJogador.iniciarNovaPartida( adversario );
    }
    
    @Override
    public synchronized void receberJogada( Jogada jogada )
    {
    	// The round resolves only once both moves are known. Whichever of receberJogada or
    	// enviaJogada runs second calls tratarRodada; both hold this actor's lock, so the other
    	// waits until the first has stored its move.
    	this.notificadoJogadaInimigo = true;
    	// The received move must be an Ataque, or this cast throws.
    	this.ataqueInimigo = (Ataque)jogada;
    	if(this.efetuouJogada==true)
    	{
    		this.tratarRodada();
    	}
    }
    
    // Chamado quando ambos os jogadores ja jogaram na rodada
    private void tratarRodada()
    {
    	// Flags and moves are cleared only after the interface handles the round, so the next
    	// round starts with neither side having played.
    	this.atorJogador.tratarRodada(this.ataqueProprio, this.ataqueInimigo);
    	this.notificadoJogadaInimigo = false;
    	this.efetuouJogada = false;
    	ataqueInimigo = null;
    	ataqueProprio = null;
    }
    
    public synchronized void enviaJogada( Jogada jogada )
    {
        try
        {
        	// The flag is set before sending and cleared again if the proxy throws
        	// NaoJogandoException, since ataqueProprio then stays unset.
        	this.efetuouJogada = true;
        	proxy.enviaJogada( jogada );
        	ataqueProprio = (Ataque)jogada;
        	if( this.notificadoJogadaInimigo==true )
        	{
        		tratarRodada();
        	}
        }
        catch ( NaoJogandoException e )
        {
            this.efetuouJogada = false;
            e.printStackTrace();
        }
    }
    
    @Override
    public void receberMensagem( String msg )
    {

    }

    @Override
    public void tratarConexaoPerdida()
    {

    }

    @Override
    public void tratarPartidaNaoIniciada( String message )
    {

    }

    @Override
    public void finalizarPartidaComErro( String message )
    {
    	this.atorJogador.finalizarPartida(message);
    }
    
    public void notificarSaida()
    {
    	// Ends the match through the proxy's error path with this message.
    	proxy.finalizarPartidaComErro( "Voc\u00ea desistiu!" );
    }
    
}
